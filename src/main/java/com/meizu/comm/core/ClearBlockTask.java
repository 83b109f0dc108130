/*
 * A runnable that calls onAdError(200102) on a block load request's listener, cast to an
 * interstitial listener, and does nothing when the request has no listener.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * Tells the request's listener that its block has no platform (200102).
 */
public class ClearBlockTask implements Runnable {
    public final InterstitialAdAgency agency;
    public final BlockLoadRequest request;

    public ClearBlockTask(InterstitialAdAgency agency, BlockLoadRequest request) {
        this.agency = agency;
        this.request = request;
    }

    @Override
    public void run() {
        if (request.listener != null) {
            ((InterstitialAdListener) request.listener).onAdError(200102, "No available platform.");
        }
    }
}
