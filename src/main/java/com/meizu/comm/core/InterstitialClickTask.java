/*
 * Wraps the listener's onAdClicked call in a Runnable for later execution; each run calls it once,
 * and a null listener makes run do nothing.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * 插屏点击回调
 */
public class InterstitialClickTask implements Runnable {
    
    public final InterstitialAdAgency agency;
    
    /**插屏事件回调*/
    public final InterstitialAdListener listener;
    
    public InterstitialClickTask(final InterstitialAdAgency agency, final InterstitialAdListener listener) {
        this.agency = agency;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener != null) {
            listener.onAdClicked();
        }
    }
}
