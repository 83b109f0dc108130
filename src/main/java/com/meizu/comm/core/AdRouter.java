package com.meizu.comm.core;

import android.content.Context;

/**
 * Baidu SDK helper.
 */
public class AdRouter {

    /**
     * Whether the Baidu SDK's ad classes are on the classpath.
     */
    public static boolean isSdkAvailable(Context context) {
        return ClassExistenceChecker.isClassPresent("com.baidu.mobads.AdView")
                && ClassExistenceChecker.isClassPresent("com.baidu.mobads.InterstitialAd")
                && ClassExistenceChecker.isClassPresent("com.baidu.mobads.SplashAd")
                && ClassExistenceChecker.isClassPresent("com.baidu.mobads.rewardvideo.RewardVideoAd");
    }
}
