// Stand-in for the Toutiao SDK class TTAdSdk: init records the config and answers with the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** The config of the last init; null until init. */
    public static TTAdConfig config;
    /** The ad manager; null until init. */
    public static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }

    public static synchronized TTAdManager getAdManager() {
        return adManager;
    }
}
