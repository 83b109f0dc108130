package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Tells the splash listener registered for this load request that the ad has loaded, and does
 * nothing if that listener is gone.
 */
public class SplashAdLoadedNotifier implements Runnable {
    public final SplashManager.LoadRequest key;

    public SplashAdLoadedNotifier(SplashManager.LoadRequest key) {
        this.key = key;
    }

    @Override
    public void run() {
        SplashAdListener listener = SplashManager.getListeners(key.outer).get(SplashManager.LoadRequest.getListenerKey(key));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
