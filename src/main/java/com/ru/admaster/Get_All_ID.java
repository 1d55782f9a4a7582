package com.ru.admaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK and the ad loads once the app is online, and holds the home screen's
 * no-internet dialog with the receiver that closes it when the network comes back.
 */
public class Get_All_ID {

    public static String pname;
    public static Dialog dialogf;
    public static BroadcastReceiver brd;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** At process start: the ad SDK is started without an activity. */
    public static void LoadAppData_Application(Context context, String packageName) {
        pname = packageName;
        MobileAds.initialize(context);
    }

    /** Starts loading the interstitials that the screens show on their way out. */
    public static void LoadDataFromUri(Context context, String packageName) {
        pname = packageName;
        Google_Intertitial.Load_Google_Intertitial(context);
        if (context instanceof Activity) {
            Google_Intertitial.Load_IS_Intertitial((Activity) context);
        }
    }

    /** Does what the dialog's retry button does once the network is back, then stops listening. */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isOnline(context)) {
                if (dialogf != null && dialogf.isShowing()) {
                    dialogf.dismiss();
                }
                context.unregisterReceiver(this);
                brd = null;
                LoadDataFromUri(context, pname);
            }
        }
    }
}
