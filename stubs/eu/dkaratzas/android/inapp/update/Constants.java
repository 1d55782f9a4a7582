/*
 * Stand-in for the android-inapp-update library's update modes.
 */
package eu.dkaratzas.android.inapp.update;

public class Constants {
    public enum UpdateMode { FLEXIBLE, IMMEDIATE }
}
