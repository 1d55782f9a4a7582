/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) bridge to an ad's WebView: b() hands a
 * state (JSON) to the measurement script in the page.
 */
package com.iab.omid.library.ironsrc.b.d;

import android.webkit.WebView;

public class a {

    public static void b(WebView webView, String state) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("if(window.omidBridge!==undefined){omidBridge.setState(" + state + ")}", null);
    }
}
