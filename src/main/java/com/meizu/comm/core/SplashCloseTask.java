package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash close with its reason to the block's current listener.
 */
public class SplashCloseTask implements Runnable {
    public final SplashAdAgency.PlatformListener holder;
    public final int closeReason;

    /**
     * closeReason is passed to onAdClosed unchanged.
     */
    public SplashCloseTask(SplashAdAgency.PlatformListener holder, int closeReason) {
        this.holder = holder;
        this.closeReason = closeReason;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashAdAgency.getListeners(holder.owner)
                .get(SplashAdAgency.PlatformListener.getBlockId(holder));
        if (internalListener != null) {
            internalListener.onAdClosed(closeReason);
        }
    }
}
