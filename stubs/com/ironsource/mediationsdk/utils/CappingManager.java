/*
 * Stand-in for the ironSource SDK's capping manager: the answers of a capping check.
 */
package com.ironsource.mediationsdk.utils;

public class CappingManager {

    public enum ECappingStatus { CAPPED_PER_DELIVERY, CAPPED_PER_COUNT, CAPPED_PER_PACE, NOT_CAPPED }
}
