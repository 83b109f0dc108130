package com.meizu.comm.core;

/**
 * Posted to the main looper by GdtExpressBannerAd.show when it is called from another thread.
 */
public class GdtExpressShowTask implements Runnable {
    public final GdtExpressBannerAd owner;

    public GdtExpressShowTask(GdtExpressBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Calls showAd on the main looper; this task does no readiness check of its own.
        owner.showAd();
    }
}
