/*
 * Stand-in for the ironSource SDK's "ironbeast" events formatter for one ad unit.
 */
package com.ironsource.mediationsdk.events;

public class IronbeastEventsFormatter extends AbstractEventsFormatter {

    public IronbeastEventsFormatter(int adUnit) {
        super(adUnit);
    }
}
