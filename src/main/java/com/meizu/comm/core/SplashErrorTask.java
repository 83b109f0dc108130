package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash error to the block's current listener.
 */
public class SplashErrorTask implements Runnable {
    public final SplashAdAgency.PlatformListener holder;
    public final int errorCode;
    public final String errorMessage;

    public SplashErrorTask(SplashAdAgency.PlatformListener holder, int errorCode, String errorMessage) {
        this.holder = holder;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashAdAgency.getListeners(holder.owner)
                .get(SplashAdAgency.PlatformListener.getBlockId(holder));
        if (internalListener != null) {
            // Code and message are passed unchanged.
            internalListener.onAdError(errorCode, errorMessage);
        }
    }
}
