/*
 * Stand-in for the ironSource SDK's logger: the part of the SDK a message comes from, and the levels.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {

    public enum IronSourceTag { NATIVE }

    public static final int VERBOSE = 0;
    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
}
