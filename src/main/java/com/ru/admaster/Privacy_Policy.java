/*
 * Shows a fixed-text AlertDialog about on-device photo editing, permission use and the ad
 * networks; its only button, OK, has no listener and just closes it.
 */
package com.ru.admaster;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the app's privacy policy.
 */
public class Privacy_Policy {

    public static void Privacy(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Privacy Policy")
                .setMessage("Pictures you take or pick are edited on this device and saved only to its storage. "
                        + "The camera and storage permissions are used for that alone. "
                        + "Ads are served by Google AdMob and ironSource, which may use device identifiers "
                        + "under their own privacy policies.")
                .setPositiveButton("OK", null)
                .show();
    }
}
