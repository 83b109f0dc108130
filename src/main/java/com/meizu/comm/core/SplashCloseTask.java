/*
 * Runnable that looks up the listener for the request's block when it runs and passes the close
 * reason through unchanged. Nothing happens if the listener is gone.
 */
package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

public class SplashCloseTask implements Runnable {
    public final SplashManager.LoadRequest request;
    public final int closeReason;

    public SplashCloseTask(SplashManager.LoadRequest request, int closeReason) {
        this.request = request;
        this.closeReason = closeReason;
    }

    @Override
    public void run() {
        SplashAdListener listener = SplashManager.getListeners(request.manager)
                .get(SplashManager.LoadRequest.getListenerKey(request));
        if (listener != null) {
            listener.onAdClosed(closeReason);
        }
    }
}
