/*
 * Stand-in for the android-inapp-update library's status: the Play Core install state, null while
 * no update is being installed.
 */
package eu.dkaratzas.android.inapp.update;

import com.google.android.play.core.install.InstallState;

public class InAppUpdateStatus {
    public InstallState installState;
}
