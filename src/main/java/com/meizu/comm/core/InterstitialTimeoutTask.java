package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * Runnable that reports a request timeout to the interstitial listener; the listener must be an
 * InterstitialAdListener or the cast fails.
 */
public class InterstitialTimeoutTask implements Runnable {
    public final InterstitialAdAgency.TimeoutTask timeoutCallback;
    public final BlockLoadRequest interstitialAd;

    public InterstitialTimeoutTask(InterstitialAdAgency.TimeoutTask timeoutCallback2, BlockLoadRequest interstitialAd2) {
        this.timeoutCallback = timeoutCallback2;
        this.interstitialAd = interstitialAd2;
    }

    @Override
    public void run() {
        ((InterstitialAdListener) this.interstitialAd.listener).onAdError(2003, "Request timeout!");
    }
}
