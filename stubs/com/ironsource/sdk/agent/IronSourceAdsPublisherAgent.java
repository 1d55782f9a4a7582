/*
 * Stand-in for the ironSource network SDK's publisher agent (an ad service that can't be had here).
 * Made once per app: it keeps the app key and user id in the SDK's shared preferences. It has no
 * ad network behind it, so no ad is ever available, and consent, loads and shows do nothing.
 */
package com.ironsource.sdk.agent;

import android.app.Activity;

import com.ironsource.sdk.IronSourceAdInstance;
import com.ironsource.sdk.IronSourceNetworkAPI;
import com.ironsource.sdk.utils.IronSourceSharedPrefHelper;

import java.util.Map;

import org.json.JSONObject;

public class IronSourceAdsPublisherAgent implements IronSourceNetworkAPI {
    private static IronSourceAdsPublisherAgent instance;

    public static synchronized IronSourceAdsPublisherAgent getInstance(String appKey, String userId, Activity activity) {
        if (instance == null) {
            instance = new IronSourceAdsPublisherAgent();
        }
        IronSourceSharedPrefHelper.getSupersonicPrefHelper(activity.getApplicationContext()).setKeys(appKey, userId);
        return instance;
    }

    public void updateConsentInfo(JSONObject consentParams) {
    }

    public boolean isAdAvailable(IronSourceAdInstance adInstance) {
        return false;
    }

    public void loadAd(IronSourceAdInstance adInstance, Map<String, String> auctionParams) {
    }

    public void showAd(IronSourceAdInstance adInstance, Map<String, String> auctionParams) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
