/*
 * Runnable that starts a Sigmob banner load with the stored Activity, keys and block ID. Anything
 * the load throws, including an Error, is caught and logged. The adapter's loadState then becomes
 * 5 and the listener gets code 4002 with an empty block ID and the throwable's message.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Posted to the main looper by SigmobBannerAd.preload; a load that throws is reported as failed.
 */
public class SigmobLoadTask implements Runnable {
    public final SigmobBannerAd adapter;
    public final Activity activity;
    public final String appSecret;
    public final String appKey;
    public final String blockId;

    public SigmobLoadTask(SigmobBannerAd adapter, Activity activity, String appSecret, String appKey, String blockId) {
        this.adapter = adapter;
        this.activity = activity;
        this.appSecret = appSecret;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        try {
            // The key is passed before the secret here, the reverse of the constructor's order.
            adapter.loadAd(activity, appKey, appSecret, blockId);
        } catch (Throwable throwable) {
            AdLog.error(SigmobBannerAd.TAG, "SigMob: load error: " + throwable);
            adapter.loadState = 5;
            if (adapter.listener != null) {
                adapter.listener.onAdLoadFailed("", 4002, "Unknown error: " + throwable.getMessage());
            }
        }
    }
}
