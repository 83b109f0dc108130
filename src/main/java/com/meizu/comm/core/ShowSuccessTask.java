/*
 * Runnable that tells the app's interstitial listener the ad has been shown; with a null listener
 * it does nothing.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * 插屏展示回调
 */
public class ShowSuccessTask implements Runnable {
    public final InterstitialAdAgency agency;
    public final InterstitialAdListener listener;

    public ShowSuccessTask(InterstitialAdAgency agency, InterstitialAdListener listener) {
        this.agency = agency;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
