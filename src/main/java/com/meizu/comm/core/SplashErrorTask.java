package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash error to the block's current listener.
 */
public class SplashErrorTask implements Runnable {
    public final SplashManager.LoadRequest holder;
    public final int errorCode;
    public final String errorMessage;

    public SplashErrorTask(SplashManager.LoadRequest holder, int errorCode, String errorMessage) {
        this.holder = holder;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashManager.getListeners(holder.outer)
                .get(SplashManager.LoadRequest.getListenerKey(holder));
        if (internalListener != null) {
            // Code and message are passed unchanged.
            internalListener.onAdError(errorCode, errorMessage);
        }
    }
}
