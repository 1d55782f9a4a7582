/*
 * Stand-in for the OMID SDK's (ironSource build) per-session publisher: the ad's WebView, the
 * state last published to it (d_2), and the time (e) from which it takes states; a state taken
 * before e is stale.
 */
package com.iab.omid.library.ironsrc.publisher;

import android.webkit.WebView;

public class AdSessionStatePublisher {

    public enum a { AD_STATE_VISIBLE, AD_STATE_NOTVISIBLE }

    private final WebView webView;
    public long e;
    public a d_2;

    public AdSessionStatePublisher(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
