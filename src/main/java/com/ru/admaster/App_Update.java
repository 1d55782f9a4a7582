package com.ru.admaster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store whether a newer version is out and, only then, offers to open its listing.
 */
public class App_Update {

    public static void UpdateApp(final Activity activity) {
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo().addOnSuccessListener(info -> {
            // The result can arrive after the user has left the screen, so the dialog is only
            // built while the activity is not finishing.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setTitle("Update available")
                        .setMessage("A new version of this app is available.")
                        .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()))))
                        .setNegativeButton("Later", null)
                        .show();
            }
        });
    }
}
