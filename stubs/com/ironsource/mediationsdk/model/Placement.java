/*
 * Stand-in for the ironSource SDK's rewarded video placement: its name and its delivery, capping
 * and pacing settings.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
    public String mPlacementName;
    public PlacementAvailabilitySettings mPlacementAvailabilitySettings;
}
