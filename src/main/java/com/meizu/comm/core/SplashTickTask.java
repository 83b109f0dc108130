package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash countdown tick to the listener registered for the holder's block.
 */
public class SplashTickTask implements Runnable {
    public final SplashManager.LoadRequest holder;
    public final long delayMillis;

    public SplashTickTask(SplashManager.LoadRequest holder, long delayMillis) {
        this.holder = holder;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashManager.getListeners(holder.outer)
                .get(SplashManager.LoadRequest.getListenerKey(holder));
        // The listener may already be unregistered; the tick is then dropped.
        if (internalListener != null) {
            internalListener.onTick(delayMillis);
        }
    }
}
