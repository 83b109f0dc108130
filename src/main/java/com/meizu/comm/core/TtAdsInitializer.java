/*
 * Initializes the ByteDance TTAdSdk lazily, once per process, and hands out its ad manager.
 * getAdManager uses double-checked locking on the initialized flag, so only the first caller's app
 * key reaches init. initFromBackground calls init directly and does not read or set the flag.
 * hasTtSdk records at class load whether all six listed TT ad classes are present.
 */
package com.meizu.comm.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meizu.ads.cfg.MultiProcessFlag;

public class TtAdsInitializer {
    public static volatile boolean initialized = false;
    /**
     * The && chain stops at the first class that is missing.
     */
    public static volatile boolean hasTtSdk = ClassExistenceChecker.isClassPresent("com.bytedance.sdk.openadsdk.TTRewardVideoAd")
            && ClassExistenceChecker.isClassPresent("com.bytedance.sdk.openadsdk.TTSplashAd")
            && ClassExistenceChecker.isClassPresent("com.bytedance.sdk.openadsdk.TTFeedAd")
            && ClassExistenceChecker.isClassPresent("com.bytedance.sdk.openadsdk.TTNativeAd")
            && ClassExistenceChecker.isClassPresent("com.bytedance.sdk.openadsdk.TTNativeExpressAd")
            && ClassExistenceChecker.isClassPresent("com.bytedance.sdk.openadsdk.TTInteractionAd");

    public TtAdsInitializer() {
    }

    public static TTAdManager getAdManager(String ttAdsAppKey, String blockId, Context appContext) {
        if (!initialized) {
            synchronized (TtAdsInitializer.class) {
                // The flag is set only after init returns, so an init that throws is retried on
                // the next call.
                if (!initialized) {
                    init(appContext, ttAdsAppKey);
                    initialized = true;
                }
            }
        }
        // Returned even when the key passed now differs from the one used at initialization.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String ttAdsAppKey) {
        // Always passes the application context, with the given key as the app id and
        // multi-process support taken from MultiProcessFlag.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(ttAdsAppKey).appName(AppUtils.getAppName(context)).titleBarTheme(1).useTextureView(true).allowShowNotify(true).supportMultiProcess(MultiProcessFlag.isMultiProcess()).build());
    }

    public static void initFromBackground(String ttAdsAppKey, Context context) {
        AdLog.info("Start TT init from background process: " + initialized);
        init(context, ttAdsAppKey);
    }

    public static boolean isAvailable() {
        return true;
    }

    public static boolean isSupported() {
        return hasTtSdk;
    }
}
