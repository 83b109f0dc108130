package com.meizu.comm.core;

/**
 * Receives the Mintegral SDK init result for an interstitial preload: on success builds the
 * handler and preloads, on failure reports 100104.
 */
public class InterstitialInitCallback implements MintegralInitListener {
    public final PreloadInterstitialTask task;

    public InterstitialInitCallback(PreloadInterstitialTask task) {
        this.task = task;
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        // Status 5 is set even when no listener is there to receive the failure.
        task.interstitialAd.status = 5;
        if (MintegralInterstitialAd.getListener(task.interstitialAd) != null) {
            MintegralInterstitialAd.getListener(task.interstitialAd).onAdFailed(MintegralInterstitialAd.getBlockId(task.interstitialAd), 100104, errorMessage);
        }
    }

    @Override
    public void success() {
        // The handler is built before preload is called on it.
        MintegralInterstitialAd.initHandlerFor(task.interstitialAd, task.activity);
        MintegralInterstitialAd.getHandler(task.interstitialAd).preload();
    }
}
