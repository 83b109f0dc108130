package com.meizu.comm.core;

/**
 * Posts the close event to the ad listener when one is set; with none the close is silent.
 */
public class ExpressCloseTask implements Runnable {

    public final ExpressNativeAd2 owner;

    public ExpressCloseTask(ExpressNativeAd2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ExpressNativeAd2.getListener(owner) != null) {
            ExpressNativeAd2.getListener(owner).onAdClosed();
        }
    }
}
