/*
 * Stand-in for the ironSource SDK's interstitial placement: its name.
 */
package com.ironsource.mediationsdk.model;

public class InterstitialPlacement {
    public String mPlacementName;
}
