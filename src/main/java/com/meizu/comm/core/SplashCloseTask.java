package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash close with its reason to the block's current listener.
 */
public class SplashCloseTask implements Runnable {
    public final SplashManager.LoadRequest holder;
    public final int closeReason;

    /**
     * closeReason is passed to onAdClosed unchanged.
     */
    public SplashCloseTask(SplashManager.LoadRequest holder, int closeReason) {
        this.holder = holder;
        this.closeReason = closeReason;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashManager.getListeners(holder.outer)
                .get(SplashManager.LoadRequest.getListenerKey(holder));
        if (internalListener != null) {
            internalListener.onAdClosed(closeReason);
        }
    }
}
