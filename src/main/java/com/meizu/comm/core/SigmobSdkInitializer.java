/*
 * Lazily created, process-wide singleton that starts the Sigmob SDK and checks by class name
 * whether the SDK is on the classpath. initialize keeps the SDK's own start result. A start that
 * returns false therefore leaves initialized false, and the next call tries again.
 */
package com.meizu.comm.core;

import android.app.Application;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

/**
 * Starts the Sigmob SDK once per process and reports whether its classes are on the classpath.
 */
public class SigmobSdkInitializer {
    public static final String TAG = LogConstants.LOG_PREFIX + "SigmobSdkInitializer";

    /**
     * Volatile, so the double-checked getInstance sees a fully built instance without taking the
     * lock on every call.
     */
    public static volatile SigmobSdkInitializer instance;

    public volatile boolean initialized;

    public static SigmobSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SigmobSdkInitializer.class) {
                if (instance == null) {
                    instance = new SigmobSdkInitializer();
                }
            }
        }
        return instance;
    }

    public static boolean isAvailable() {
        // All four classes must load, covering the core, rewarded video, interstitial and splash.
        // If any one is missing, the whole network counts as unavailable.
        return ClassExistenceChecker.isClassPresent("com.sigmob.windad.WindAds")
                && ClassExistenceChecker.isClassPresent("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd")
                && ClassExistenceChecker.isClassPresent("com.sigmob.windad.interstitial.WindInterstitialAd")
                && ClassExistenceChecker.isClassPresent("com.sigmob.windad.Splash.WindSplashAD");
    }

    /**
     * The first successful start wins; later calls return at once, whatever their keys.
     */
    public synchronized void initialize(Application application, String appId, String appKey) {
        if (!initialized) {
            initialized = WindAds.sharedAds().startWithOptions(application, new WindAdOptions(appId, appKey));
            AdLog.i(TAG, "Sigmob SDK start: " + initialized);
        }
    }
}
