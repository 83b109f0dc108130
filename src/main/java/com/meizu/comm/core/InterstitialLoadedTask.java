/*
 * Runnable that tells the request's listener its interstitial ad has loaded. The listener must be
 * an InterstitialAdListener or the cast throws.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialLoadedTask implements Runnable {
    public final InterstitialAdAgency owner;
    public final BlockLoadRequest request;

    public InterstitialLoadedTask(InterstitialAdAgency owner, BlockLoadRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ((InterstitialAdListener) request.listener).onAdLoaded();
    }
}
