/*
 * Loads a GDT reward video for a GdtBannerAdView. run initializes AdConfigUtil with the activity
 * and app key, creates the owner's listener and RewardVideoAD only if absent, attaches the
 * download confirm listener when enabled, then calls loadAD. Any throwable sets loadState 5 and
 * reports load failure 100101.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardVideoLoadTask implements Runnable {
    public final GdtBannerAdView owner;
    public final Activity activity;
    public final String appKey;
    public final String blockId;

    public RewardVideoLoadTask(GdtBannerAdView owner, Activity activity, String appKey, String blockId) {
        this.owner = owner;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        try {
            AdConfigUtil.init(activity, appKey);

            // The listener is made first because the RewardVideoAD constructor takes it.
            if (GdtBannerAdView.getVideoListener(owner) == null) {
                GdtBannerAdView.setVideoListener(owner, owner.new RewardVideoListener());
            }

            // An existing ad is reused, so this run's activity and blockId only matter on the
            // first creation.
            if (GdtBannerAdView.getRewardVideo(owner) == null) {
                GdtBannerAdView.setRewardVideo(owner, new RewardVideoAD(activity, blockId, GdtBannerAdView.getVideoListener(owner)));
            }

            if (GdtBannerAdView.isDownloadConfirmEnabled(owner)) {
                GdtBannerAdView.getRewardVideo(owner).setDownloadConfirmListener(AdConfigUtil.downloadConfirmListener);
            }

            GdtBannerAdView.getRewardVideo(owner).loadAD();
        } catch (Throwable tr) {
            owner.loadState = 5;
            GdtBannerAdView.getCallback(owner).onAdLoadFailed(GdtBannerAdView.getPosId(owner), 100101,
                    "Unknown error: " + tr);
        }
    }
}
