/*
 * Finds the TT app key in ConfigCache and, if it is empty there, reads the manifest meta-data
 * entry TT_ADS_APP_KEY.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TtAppKeyResolver {
    public static String getTtAppKey(Context context) {
        String appKey;
        try {
            appKey = ConfigCache.getInstance().getString("TT_ADS_APP_KEY");
            if (StringUtils.isEmpty(appKey)) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // GET_META_DATA is needed for metaData to be filled.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (applicationInfo.metaData != null) {
                        // The int form is tried first, because getInt returns the default -1 when
                        // the entry is missing or not an int, and any negative value falls back to
                        // getString. Example: an integer entry 5123 gives "5123".
                        long id = applicationInfo.metaData.getInt("TT_ADS_APP_KEY", -1);
                        if (id < 0L) {
                            appKey = applicationInfo.metaData.getString("TT_ADS_APP_KEY");
                        } else {
                            appKey = id + "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as an unknown package name, makes the result an empty string.
            appKey = "";
        }
        // When the package manager or the meta-data is null, the ConfigCache value is returned
        // unchanged.
        return appKey;
    }
}
