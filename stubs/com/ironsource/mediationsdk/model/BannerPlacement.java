/*
 * Stand-in for the ironSource SDK's banner placement: its name and its delivery, capping and pacing
 * settings.
 */
package com.ironsource.mediationsdk.model;

public class BannerPlacement {
    public String mPlacementName;
    public PlacementAvailabilitySettings mPlacementAvailabilitySettings;
}
