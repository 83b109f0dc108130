// Stand-in for the GDT SDK class GDTADManager: the SDK's init with the app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Takes a context and a non-empty app id; the first good call wins. */
    public synchronized boolean initWith(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        if (this.appId == null) {
            this.appId = appId;
        }
        return true;
    }
}
