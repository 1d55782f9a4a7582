/*
 * Stand-in for the ironSource network SDK's entry class; callers lock on it.
 */
package com.ironsource.sdk;

public class IronSourceNetwork {
}
