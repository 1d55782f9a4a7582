/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) ad session: its id (h), the publisher
 * of its state to the ad's WebView (e_2), and whether it has finished (g).
 */
package com.iab.omid.library.ironsrc.adsession;

import com.iab.omid.library.ironsrc.publisher.AdSessionStatePublisher;

public class a {
    public String h;
    public AdSessionStatePublisher e_2;
    public boolean g;

    public a(String id, AdSessionStatePublisher publisher) {
        h = id;
        e_2 = publisher;
    }
}
