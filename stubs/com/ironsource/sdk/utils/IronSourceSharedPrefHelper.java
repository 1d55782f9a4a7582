/*
 * Stand-in for the ironSource network SDK's shared preferences: made by the publisher agent with the
 * app's context, it keeps the app key and user id of each ad product, and other SDK values
 * (mSharedPreferences).
 */
package com.ironsource.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironsource.sdk.data.SSAEnums;

public class IronSourceSharedPrefHelper {
    private static IronSourceSharedPrefHelper instance;

    public SharedPreferences mSharedPreferences;

    private IronSourceSharedPrefHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences("supersonic_shared_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized IronSourceSharedPrefHelper getSupersonicPrefHelper(Context context) {
        if (instance == null) {
            instance = new IronSourceSharedPrefHelper(context);
        }
        return instance;
    }

    /** Null until the publisher agent has been made. */
    public static synchronized IronSourceSharedPrefHelper getSupersonicPrefHelper() {
        return instance;
    }

    public void setKeys(String appKey, String userId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (SSAEnums.ProductType type : SSAEnums.ProductType.values()) {
            editor.putString("application_key_" + type, appKey).putString("unique_id_" + type, userId);
        }
        editor.apply();
    }

    public String getUniqueId(SSAEnums.ProductType type) {
        return mSharedPreferences.getString("unique_id_" + type, null);
    }

    public String getApplicationKey(SSAEnums.ProductType type) {
        return mSharedPreferences.getString("application_key_" + type, null);
    }
}
