/*
 * Runnable that tells the app a splash ad loaded. It looks up the SplashAdListener that the
 * request's manager keeps under the request's key and calls onAdLoaded, doing nothing when none is
 * registered.
 */
package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

public class SplashAdLoadedNotifier implements Runnable {
    public final SplashManager.LoadRequest request;

    public SplashAdLoadedNotifier(SplashManager.LoadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        SplashAdListener listener = SplashManager.getListeners(request.manager).get(SplashManager.LoadRequest.getListenerKey(request));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
