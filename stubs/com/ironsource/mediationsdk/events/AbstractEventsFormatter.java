/*
 * Stand-in for the ironSource SDK's events formatter: a format for the event reports of one ad unit.
 */
package com.ironsource.mediationsdk.events;

public abstract class AbstractEventsFormatter {
    public final int adUnit;

    protected AbstractEventsFormatter(int adUnit) {
        this.adUnit = adUnit;
    }
}
