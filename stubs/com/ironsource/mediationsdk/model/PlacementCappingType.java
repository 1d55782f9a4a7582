/*
 * Stand-in for the ironSource SDK's capping period, with the value it is stored under.
 */
package com.ironsource.mediationsdk.model;

public enum PlacementCappingType {
    PER_DAY("d"),
    PER_HOUR("h");

    public final String value;

    PlacementCappingType(String value) {
        this.value = value;
    }
}
