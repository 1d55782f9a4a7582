/*
 * Stand-in for the nabinbhandari permissions library's callback.
 */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
