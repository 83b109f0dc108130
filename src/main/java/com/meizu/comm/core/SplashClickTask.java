package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash click to the listener of the request's block, if one is still registered.
 */
public class SplashClickTask implements Runnable {
    public final SplashManager.LoadRequest request;

    public SplashClickTask(SplashManager.LoadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        SplashAdListener listener = SplashManager.getListeners(request.manager)
                .get(SplashManager.LoadRequest.getListenerKey(request));
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
