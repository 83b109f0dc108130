/*
 * Runnable that shows a loaded Sigmob interstitial on the stored Activity. It reads the SDK ad
 * object, the block IDs and the request from the adapter when it runs, not when it is built. If
 * the ad is missing or Sigmob does not call it ready, it logs a warning, sets the adapter's status
 * to 5 and reports code 1002 to the adapter's callback.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;

/**
 * Posted to the main looper by SigmobInterstitialAdapter.show.
 */
public class SigmobInterstitialShowTask implements Runnable {
    public final SigmobInterstitialAdapter adapter;
    public final String thirdBlockId;
    public final Activity activity;

    public SigmobInterstitialShowTask(SigmobInterstitialAdapter adapter, String thirdBlockId, Activity activity) {
        this.adapter = adapter;
        this.thirdBlockId = thirdBlockId;
        this.activity = activity;
    }

    @Override
    public void run() {
        WindInterstitialAd interstitialAd = SigmobInterstitialAdapter.getInterstitialAd(adapter);
        // Readiness is checked against the adapter's block ID, while a failure is reported under
        // our own block ID.
        if (interstitialAd != null && interstitialAd.isReady(SigmobInterstitialAdapter.getBlockId(adapter))) {
            interstitialAd.show(activity, SigmobInterstitialAdapter.getRequest(adapter));
        } else {
            AdLog.w(SigmobInterstitialAdapter.getTag(), "WindInterstitialAd is null or not ready");
            adapter.status = 5;
            if (SigmobInterstitialAdapter.getCallback(adapter) != null) {
                SigmobInterstitialAdapter.getCallback(adapter).onAdFailed(SigmobInterstitialAdapter.getOurBlockId(adapter), 1002, "Sigmob interstitial is not ready.");
            }
        }
    }
}
