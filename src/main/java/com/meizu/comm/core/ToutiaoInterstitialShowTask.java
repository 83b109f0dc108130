/*
 * Shows only when an express ad is stored and the status is 3; otherwise it logs a warning, sets
 * status 5 and calls onAdFailed with that same warning text.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Shows the rendered Toutiao express interstitial on the UI thread; without one it reports 1002.
 */
public class ToutiaoInterstitialShowTask implements Runnable {
    public final ToutiaoInterstitial ad;
    public final Activity activity;
    public final String ourBlockId;

    public ToutiaoInterstitialShowTask(ToutiaoInterstitial ad, Activity activity, String ourBlockId) {
        this.ad = ad;
        this.activity = activity;
        this.ourBlockId = ourBlockId;
    }

    @Override
    public void run() {
        // Both checks are needed: an express ad whose status is not 3, such as 5 after a failure,
        // falls through to the failure path.
        if (ToutiaoInterstitial.getExpressAd(ad) != null && ad.status == 3) {
            ToutiaoInterstitial.getExpressAd(ad).showInteractionExpressAd(activity);
            return;
        }
        String message = "Toutiao2.0 is not ready but call show()";
        AdLog.warn(ToutiaoInterstitial.getTag(), message);
        // The block id reported comes from the task, not from the ad.
        ad.status = 5;
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdFailed(ourBlockId, 1002, message);
        }
    }
}
