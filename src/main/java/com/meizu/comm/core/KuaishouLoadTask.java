/*
 * Starts a Kuaishou reward video load for a KuaishouRewardAd. It fetches the SDK load manager and
 * stores it on the ad, builds a scene from the numeric position id, and passes a load callback. On
 * failure it sets load state 5 and reports to the listener: 100101 when there is no manager,
 * 100102 for any throwable while building or sending the request.
 */
package com.meizu.comm.core;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public class KuaishouLoadTask implements Runnable {
    public final KuaishouRewardAd kuaishouAd;

    public KuaishouLoadTask(KuaishouRewardAd kuaishouAd) {
        this.kuaishouAd = kuaishouAd;
    }

    @Override
    public void run() {
        // The manager is fetched again on every run and overwrites the one stored earlier.
        this.kuaishouAd.loadManager = KsAdSDK.getLoadManager();
        if (this.kuaishouAd.loadManager != null) {
            try {
                // posId must parse as a long. A parse error lands in the catch and is reported as
                // 100102, with status 5.
                KsScene scene = new KsScene.Builder(Long.parseLong(KuaishouRewardAd.getPosId(this.kuaishouAd))).build();
                // The result arrives later through RewardLoadCallback; this task returns right
                // after sending the request.
                this.kuaishouAd.loadManager.loadRewardVideoAd(scene, this.kuaishouAd.new RewardLoadCallback(null));
            } catch (Throwable e) {
                AdLog.warn(KuaishouRewardAd.getTag(), "Unknown error for load ad: " + e.getMessage());
                this.kuaishouAd.loadState = 5;
                if (KuaishouRewardAd.getListener(this.kuaishouAd) != null) {
                    KuaishouRewardAd.getListener(this.kuaishouAd).onAdLoadFailed(KuaishouRewardAd.getBlockId(this.kuaishouAd), 100102, "Unknown error for loadAd ad: " + e);
                }
            }
            return;
        }
        // A null manager is logged and reported as the platform being unavailable.
        AdLog.error(KuaishouRewardAd.getTag(), "KuaiShow ad manager is null");
        this.kuaishouAd.loadState = 5;
        if (KuaishouRewardAd.getListener(this.kuaishouAd) != null) {
            KuaishouRewardAd.getListener(this.kuaishouAd).onAdLoadFailed(KuaishouRewardAd.getBlockId(this.kuaishouAd), 100101, "Ad platform is not available.");
        }
    }
}
