/*
 * Stand-in for the ironSource SDK's "outcome" events formatter for one ad unit.
 */
package com.ironsource.mediationsdk.events;

public class OutcomeEventsFormatter extends AbstractEventsFormatter {

    public OutcomeEventsFormatter(int adUnit) {
        super(adUnit);
    }
}
