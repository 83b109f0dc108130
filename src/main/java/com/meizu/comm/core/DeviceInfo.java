/*
 * Reads the device's Android ID from secure settings through the context's content resolver.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public final class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
