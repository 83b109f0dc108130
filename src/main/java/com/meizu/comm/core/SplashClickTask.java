package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

/**
 * Forwards a splash click to the listener of the holder's block, if one is still registered.
 */
public class SplashClickTask implements Runnable {
    public final SplashManager.LoadRequest holder;

    public SplashClickTask(SplashManager.LoadRequest holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        SplashAdListener internalListener = SplashManager.getListeners(holder.outer)
                .get(SplashManager.LoadRequest.getListenerKey(holder));
        if (internalListener != null) {
            internalListener.onAdClicked();
        }
    }
}
