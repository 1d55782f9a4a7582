/*
 * Stand-in for the ironSource SDK's logger: the part of the SDK a message comes from.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {

    public enum IronSourceTag { NATIVE }
}
