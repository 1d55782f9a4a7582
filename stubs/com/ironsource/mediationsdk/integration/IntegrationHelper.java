/*
 * Stand-in for the ironSource SDK's integration helper: the last step of the integration check,
 * run on its own thread, which logs whether Google Play Services is on the device.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class IntegrationHelper {

    public static class PlayServicesCheck extends Thread {
        private final Activity activity;

        public PlayServicesCheck(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Log.i("IntegrationHelper", "*** Google Play Services ***");
            try {
                activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                Log.i("IntegrationHelper", "Google Play Services - VERIFIED");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("IntegrationHelper", "Google Play Services - MISSING");
            }
        }
    }
}
