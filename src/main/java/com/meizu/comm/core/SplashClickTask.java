package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash click to the listener of the holder's block, if one is still registered.
 */
public class SplashClickTask implements Runnable {
    public final SplashAdAgency.PlatformListener holder;

    public SplashClickTask(SplashAdAgency.PlatformListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashAdAgency.getListeners(holder.owner)
                .get(SplashAdAgency.PlatformListener.getBlockId(holder));
        if (internalListener != null) {
            internalListener.onAdClicked();
        }
    }
}
