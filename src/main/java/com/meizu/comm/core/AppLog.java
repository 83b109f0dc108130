package com.meizu.comm.core;

import java.util.Locale;

/**
 * Log of the HTTP layer, under one tag.
 */
public final class AppLog {
    public static final String TAG = LogConstants.LOG_PREFIX + "Http";

    public static void log(String msg) {
        AdLog.d(TAG, msg);
    }

    public static void error(String format, Object... args) {
        // Locale.US keeps number formatting the same whatever the device language.
        AdLog.e(TAG, String.format(Locale.US, format, args));
    }
}
