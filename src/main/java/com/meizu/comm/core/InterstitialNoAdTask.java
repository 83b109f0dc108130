/*
 * Runnable that reports a no-fill result, code 200201, to the request's listener. The listener
 * must be an InterstitialAdListener for the cast to succeed.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialNoAdTask implements Runnable {
    public final InterstitialAdAgency owner;
    public final BlockLoadRequest request;

    public InterstitialNoAdTask(InterstitialAdAgency owner, BlockLoadRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        ((InterstitialAdListener) request.listener)
                .onNoAd(200201, "No ad fill.");
    }
}
