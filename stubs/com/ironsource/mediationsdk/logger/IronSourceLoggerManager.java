/*
 * Stand-in for the ironSource SDK's logger manager: one logger that writes to the Android log, tagged
 * with the part of the SDK the message comes from. Its one caller logs warnings (level 2).
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronSourceLoggerManager extends IronSourceLogger {
    private static final IronSourceLoggerManager logger = new IronSourceLoggerManager();

    public static IronSourceLoggerManager getLogger() {
        return logger;
    }

    public void log(IronSourceTag tag, String message, int logLevel) {
        Log.w(tag.name(), message);
    }
}
