package com.meizu.comm.core;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.InterstitialAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Baidu SDK helper.
 */
public class AdRouter {
    public static final AdRouter instance = new AdRouter();

    /**
     * The Baidu interstitials loaded, by ad place id.
     */
    public final Map<String, InterstitialAd> interstitials = new ConcurrentHashMap<>();

    public static AdRouter getInstance() {
        return instance;
    }

    /**
     * Shows the Baidu interstitial loaded for the ad place, if any.
     */
    public void show(Activity activity, String adPlaceId) {
        InterstitialAd ad = interstitials.get(adPlaceId);
        // An ad place with nothing loaded shows nothing and reports nothing.
        if (ad != null) {
            ad.showAd(activity);
        }
    }

    /**
     * Whether the Baidu SDK's ad classes are on the classpath.
     */
    public static boolean isSdkAvailable(Context context) {
        // All four classes must be present; if any one is missing, the SDK counts as unavailable.
        return ClassExistenceChecker.isClassPresent("com.baidu.mobads.AdView")
                && ClassExistenceChecker.isClassPresent("com.baidu.mobads.InterstitialAd")
                && ClassExistenceChecker.isClassPresent("com.baidu.mobads.SplashAd")
                && ClassExistenceChecker.isClassPresent("com.baidu.mobads.rewardvideo.RewardVideoAd");
    }
}
