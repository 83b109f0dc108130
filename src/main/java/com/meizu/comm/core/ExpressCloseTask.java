/*
 * Runnable that tells the express native ad's listener that the ad was closed, and does nothing
 * when no listener is set.
 */
package com.meizu.comm.core;

public class ExpressCloseTask implements Runnable {

    public final ToutiaoExpressNativeAd owner;

    public ExpressCloseTask(ToutiaoExpressNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ToutiaoExpressNativeAd.getListener(owner) != null) {
            ToutiaoExpressNativeAd.getListener(owner).onAdClosed();
        }
    }
}
