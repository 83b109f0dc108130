/*
 * Holds the fixed SDK version string that getVersion returns.
 */
package com.meizu.comm.core;

/**
 * SDK 版本信息
 */
public final class SdkInfo {
    public static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
