/*
 * Stand-in for the android-inapp-update library (its store, Google Play, is a host that can't be
 * had here): the members MainActivity uses, in the form it uses them. The store finds no update,
 * so a check reports a status with no install state and nothing is downloaded or installed.
 */
package eu.dkaratzas.android.inapp.update;

import androidx.appcompat.app.AppCompatActivity;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateStatus(InAppUpdateStatus status);

        void onInAppUpdateError(int code, Throwable error);
    }

    public static InAppUpdateManager instance;

    private InAppUpdateHandler handler;

    public InAppUpdateManager(AppCompatActivity activity, int requestCode) {
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public InAppUpdateManager useCustomNotification(boolean useCustomNotification) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /** The store answers that no update is available. */
    public void checkForAppUpdate() {
        if (handler != null) {
            handler.onInAppUpdateStatus(new InAppUpdateStatus());
        }
    }

    /** Nothing was downloaded, so there is nothing to install. */
    public void completeUpdate() {
    }
}
