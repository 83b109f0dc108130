// Stand-in for the Sigmob SDK class WindAds: the SDK's start with the app's id and key.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {

    private static WindAds sharedAds;

    /** The options of the last good start; null until then. */
    public WindAdOptions options;

    public static synchronized WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    /** Takes a context and an options with an app id. */
    public synchronized boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || TextUtils.isEmpty(options.appId)) {
            return false;
        }
        this.options = options;
        return true;
    }
}
