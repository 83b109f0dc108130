/*
 * Shows a loaded Kuaishou reward video for a KuaishouRewardAd. When the ad object exists and
 * reports itself enabled, it attaches an interaction listener and plays with sound on, in
 * landscape or portrait to match the activity. Otherwise it sets load state 5 and tells the
 * listener that playback failed.
 */
package com.meizu.comm.core;

import android.content.res.Configuration;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class KsRewardShowTask implements Runnable {
    public final KuaishouRewardAd kuaishouAd;

    public KsRewardShowTask(KuaishouRewardAd kuaishouAd) {
        this.kuaishouAd = kuaishouAd;
    }

    @Override
    public void run() {
        KsRewardVideoAd rewardVideoAd = this.kuaishouAd.rewardVideoAd;
        // Thanks to the short-circuit &&, isAdEnable is called only after the null check passes.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            // A landscape orientation is passed to showLandscape.
            boolean horizontal = CacheKeyBuilder.getOrientation(KuaishouRewardAd.getActivity(this.kuaishouAd)) == Configuration.ORIENTATION_LANDSCAPE;
            // The listener is attached before showRewardVideoAd, so callbacks from this playback
            // reach it.
            this.kuaishouAd.rewardVideoAd.setRewardAdInteractionListener(this.kuaishouAd.new RewardInteractionListener(null));
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(horizontal).build();
            this.kuaishouAd.rewardVideoAd.showRewardVideoAd(KuaishouRewardAd.getActivity(this.kuaishouAd), playConfig);
            return;
        }
        AdLog.warn(KuaishouRewardAd.getTag(), "Return ready status, but KsRewardVideoAd is null or disable.");
        // The failure state is set before the listener calls, which are both skipped when no
        // listener is registered.
        this.kuaishouAd.loadState = 5;
        if (KuaishouRewardAd.getListener(this.kuaishouAd) != null) {
            KuaishouRewardAd.getListener(this.kuaishouAd).onPlayFailed(KuaishouRewardAd.getBlockId(this.kuaishouAd));
            KuaishouRewardAd.getListener(this.kuaishouAd).onAdTypeChanged(2);
        }
    }
}
