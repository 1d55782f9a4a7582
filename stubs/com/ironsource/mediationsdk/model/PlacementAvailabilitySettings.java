/*
 * Stand-in for the ironSource SDK's placement settings: whether ads are delivered at all, the most
 * shows per period (capping) and the least seconds between two shows (pacing).
 */
package com.ironsource.mediationsdk.model;

public class PlacementAvailabilitySettings {
    public boolean isDeliveryEnabled;
    public boolean isCappingEnabled;
    public int cappingValue;
    public PlacementCappingType cappingType;
    public boolean isPacingEnabled;
    public int pacingValue;
}
