/*
 * Runnable holding an interstitial ad and its load parameters; run passes the activity, app key
 * and block id to the Mintegral initializer singleton along with an InterstitialInitCallback built
 * around this task.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class PreloadInterstitialTask implements Runnable {
    public final MintegralInterstitialAd interstitialAd;
    public final Activity activity;
    public final String appKey;
    public final String blockId;

    public PreloadInterstitialTask(MintegralInterstitialAd interstitialAd, Activity activity, String appKey, String blockId) {
        this.interstitialAd = interstitialAd;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        MintegralSdkInitializer.getInstance().initialize(activity, appKey, blockId, new InterstitialInitCallback(this));
    }
}
