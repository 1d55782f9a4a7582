/*
 * Stand-in for the ironSource SDK's helpers: saving values in the mediation's shared preferences.
 */
package com.ironsource.mediationsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class IronSourceUtils {

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences("Mediation_Shared_Preferences", Context.MODE_PRIVATE).edit();
    }

    public static void saveBooleanToSharedPrefs(Context context, String key, boolean value) {
        edit(context).putBoolean(key, value).apply();
    }

    public static void saveIntToSharedPrefs(Context context, String key, int value) {
        edit(context).putInt(key, value).apply();
    }

    public static void saveLongToSharedPrefs(Context context, String key, long value) {
        edit(context).putLong(key, value).apply();
    }

    public static void saveStringToSharedPrefs(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
    }
}
