/*
 * The listener is looked up when the task runs, not when it is created, so a tick queued before
 * the listener is removed is dropped.
 */
package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash countdown tick to the listener registered for the request's block.
 */
public class SplashTickTask implements Runnable {
    public final SplashManager.LoadRequest request;
    /**
     * Remaining countdown time in milliseconds, passed to onTick unchanged.
     */
    public final long millisUntilFinished;

    public SplashTickTask(SplashManager.LoadRequest request, long millisUntilFinished) {
        this.request = request;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        SplashAdListener listener = SplashManager.getListeners(request.manager)
                .get(SplashManager.LoadRequest.getListenerKey(request));
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }
}
