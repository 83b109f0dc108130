/*
 * Reads the app's display name and a device id; the id comes from DeviceIdentifier.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息
 */
public final class AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Falls back to the package name when the package manager gives no label.
        return label == null ? info.packageName : label.toString();
    }

    public static String getDeviceId(Context context) {
        return DeviceIdentifier.getInstance().getUuid(context);
    }
}
