/*
 * Stand-in for the ironSource SDK's device facts (not served): the app's internal cache folder.
 */
package com.ironsource.environment;

import android.content.Context;

public class DeviceStatus {

    public static String getInternalCacheDirPath(Context context) {
        return context.getCacheDir().getPath();
    }
}
