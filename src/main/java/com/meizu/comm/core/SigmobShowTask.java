/*
 * Runnable posted by SigmobBannerAd.show that plays the shared rewarded video when the SDK reports
 * the adapter's block id as ready; otherwise it sets loadState 5 and, if a listener is set, calls
 * onPlayFailed then onAdTypeChanged(2).
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

public class SigmobShowTask implements Runnable {

    public final SigmobBannerAd adapter;
    public final Activity activity;

    public SigmobShowTask(SigmobBannerAd adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        final WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
        if (videoAd.isReady(adapter.blockId)) {
            videoAd.show(activity, adapter.adRequest);
        } else {
            adapter.loadState = 5;
            if (adapter.listener != null) {
                adapter.listener.onPlayFailed(adapter.placementId);
                adapter.listener.onAdTypeChanged(2);
            }
        }
    }
}
