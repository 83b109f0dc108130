package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash countdown tick to the listener registered for the holder's block.
 */
public class SplashTickTask implements Runnable {
    public final SplashAdAgency.PlatformListener holder;
    public final long delayMillis;

    public SplashTickTask(SplashAdAgency.PlatformListener holder, long delayMillis) {
        this.holder = holder;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashAdAgency.getListeners(holder.owner)
                .get(SplashAdAgency.PlatformListener.getBlockId(holder));
        // The listener may already be unregistered; the tick is then dropped.
        if (internalListener != null) {
            internalListener.onTick(delayMillis);
        }
    }
}
