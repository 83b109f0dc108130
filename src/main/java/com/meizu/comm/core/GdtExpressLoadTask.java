/*
 * Runs one load for a GdtExpressBannerAd. It initializes the SDK with the app key, creates the
 * owner's listener and ExpressRewardVideoAD on the first run and reuses them later, attaches the
 * shared download-confirm listener when enabled, then calls loadAD. Any Throwable along the way
 * becomes a failed load.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;

/**
 * Loads GdtExpressBannerAd's express reward video after the SDK is initialized with the app key.
 */
public class GdtExpressLoadTask implements Runnable {
    public final GdtExpressBannerAd owner;
    public final Activity activity;
    public final String appKey;
    public final String thirdBlockId;

    public GdtExpressLoadTask(GdtExpressBannerAd owner, Activity activity, String appKey, String thirdBlockId) {
        this.owner = owner;
        this.activity = activity;
        this.appKey = appKey;
        this.thirdBlockId = thirdBlockId;
    }

    @Override
    public void run() {
        try {
            AdConfigUtil.init(activity, appKey);

            // Created only once, so the ad built below and every later reload share the same
            // listener.
            if (owner.videoListener == null) {
                owner.videoListener = owner.new ExpressVideoListener();
            }

            // An existing ad is reused, so the activity and block id passed to a later run are not
            // applied to it.
            if (owner.rewardVideo == null) {
                owner.rewardVideo = new ExpressRewardVideoAD(activity, thirdBlockId, owner.videoListener);
            }

            if (owner.showDownloadConfirmDialog) {
                owner.rewardVideo.setDownloadConfirmListener(AdConfigUtil.downloadConfirmListener);
            }

            owner.rewardVideo.loadAD();
        } catch (Throwable tr) {
            // Catching Throwable means errors as well as exceptions, such as a class missing at
            // run time, end as state 5 with code 100101.
            owner.loadState = 5;
            owner.callback.onAdLoadFailed(owner.posId, 100101, "Unknown error: " + tr);
        }
    }
}
