/*
 * Stand-in for the ironSource SDK's interstitial placement: its name and its delivery, capping and
 * pacing settings.
 */
package com.ironsource.mediationsdk.model;

public class InterstitialPlacement {
    public String mPlacementName;
    public PlacementAvailabilitySettings mPlacementAvailabilitySettings;
}
