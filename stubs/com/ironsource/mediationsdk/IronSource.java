/*
 * Stand-in for the ironSource mediation SDK (an ad service that can't be had here): only the
 * members that com.ru.admaster.Google_Intertitial calls. It has no ad network behind it, so an
 * interstitial never becomes ready and a load ends with "no fill".
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** No network answers, so the load fails with "no fill" for the listener set, if any. */
    public static void loadInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No fill"));
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial(String placementName) {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    /** No placements are configured without a server. */
    public static InterstitialPlacement getInterstitialPlacementInfo(String placementName) {
        return null;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }
}
