/*
 * Stand-in for the ironSource network SDK's ad instance: one ad slot that is loaded and shown.
 */
package com.ironsource.sdk;

public class IronSourceAdInstance {
}
