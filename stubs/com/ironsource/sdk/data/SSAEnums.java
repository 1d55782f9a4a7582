/*
 * Stand-in for the ironSource network SDK's enums: the ad products.
 */
package com.ironsource.sdk.data;

public class SSAEnums {

    public enum ProductType { RewardedVideo, OfferWall, Interstitial }
}
