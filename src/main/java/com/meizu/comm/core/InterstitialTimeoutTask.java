/*
 * Runnable that reports error 2003 "Request timeout!" to the BlockLoadRequest's listener after
 * casting it to InterstitialAdListener, so the request must carry that listener type.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialTimeoutTask implements Runnable {
    public final InterstitialAdAgency.TimeoutTask timeoutCallback;
    public final BlockLoadRequest request;

    public InterstitialTimeoutTask(InterstitialAdAgency.TimeoutTask timeoutCallback, BlockLoadRequest request) {
        this.timeoutCallback = timeoutCallback;
        this.request = request;
    }

    @Override
    public void run() {
        ((InterstitialAdListener) this.request.listener).onAdError(2003, "Request timeout!");
    }
}
