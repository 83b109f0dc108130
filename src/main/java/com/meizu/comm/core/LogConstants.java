/*
 * Shared log prefix and SDK tag, kept as non-final static strings.
 */
package com.meizu.comm.core;

public class LogConstants {
    public static String LOG_PREFIX = "MobileAds_";
    public static String SDK_TAG = "MobileAds";

    public LogConstants() {
    }
}
