/*
 * Stand-in for the ironSource network SDK's storage helpers; callers lock on the class while they
 * change the SDK's files.
 */
package com.ironsource.sdk.utils;

public class IronSourceStorageUtils {
}
