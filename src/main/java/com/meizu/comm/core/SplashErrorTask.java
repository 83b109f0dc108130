/*
 * Runnable that delivers a splash error code and message to the listener registered for the
 * request's block, found when the task runs. If that listener has been removed, the error is
 * dropped.
 */
package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

public class SplashErrorTask implements Runnable {
    public final SplashManager.LoadRequest request;
    public final int errorCode;
    public final String errorMessage;

    public SplashErrorTask(SplashManager.LoadRequest request, int errorCode, String errorMessage) {
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        SplashAdListener listener = SplashManager.getListeners(request.manager)
                .get(SplashManager.LoadRequest.getListenerKey(request));
        if (listener != null) {
            listener.onAdError(errorCode, errorMessage);
        }
    }
}
