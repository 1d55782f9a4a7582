/*
 * Stand-in for the ironSource network SDK's API, which the publisher agent implements.
 */
package com.ironsource.sdk;

public interface IronSourceNetworkAPI {
}
