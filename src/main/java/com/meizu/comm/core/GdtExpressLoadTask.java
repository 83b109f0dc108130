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
    public final String posId;

    public GdtExpressLoadTask(GdtExpressBannerAd owner, Activity activity, String appKey, String posId) {
        this.owner = owner;
        this.activity = activity;
        this.appKey = appKey;
        this.posId = posId;
    }

    @Override
    public void run() {
        try {
            AdConfigUtil.init(activity, appKey);

            // The listener and the ad object are created only once and reused by later loads.
            if (owner.videoListener == null) {
                owner.videoListener = owner.new ExpressVideoListener();
            }

            if (owner.rewardVideo == null) {
                owner.rewardVideo = new ExpressRewardVideoAD(activity, posId, owner.videoListener);
            }

            if (owner.showDownloadConfirmDialog) {
                owner.rewardVideo.setDownloadConfirmListener(AdConfigUtil.downloadConfirmListener);
            }

            owner.rewardVideo.loadAD();
        } catch (Throwable tr) {
            owner.loadState = 5;
            owner.callback.onAdLoadFailed(owner.posId, 100101, "Unknown error: " + tr);
        }
    }
}
