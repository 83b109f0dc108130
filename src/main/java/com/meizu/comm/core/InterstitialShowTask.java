package com.meizu.comm.core;

import android.app.Activity;

/**
 * Runnable that routes the Baidu interstitial's show request for the block id through AdRouter.
 * The adapter field is not used.
 */
public class InterstitialShowTask implements Runnable {

    public final BaiduInterstitialAd adapter;
    public final String blockId;
    public final Activity activity;

    public InterstitialShowTask(BaiduInterstitialAd adapter, Activity activity, String blockId) {
        this.adapter = adapter;
        this.activity = activity;
        this.blockId = blockId;
    }
    @Override
    public void run() {
        AdRouter.getInstance().show(activity, blockId);
    }
}
