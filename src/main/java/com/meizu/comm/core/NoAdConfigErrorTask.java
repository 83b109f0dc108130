/*
 * Runnable that reports error 200103 to the listener of the holder's cached ad, doing nothing when
 * there is no cached ad or it has no listener.
 */
package com.meizu.comm.core;

public class NoAdConfigErrorTask implements Runnable {

    public final AdCacheHolder.ConfigHolder holder;

    public NoAdConfigErrorTask(AdCacheHolder.ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (AdCacheHolder.ConfigHolder.getCachedAd(holder) != null && AdCacheHolder.ConfigHolder.getCachedAd(holder).getListener() != null) {
            AdCacheHolder.ConfigHolder.getCachedAd(holder).getListener().onAdError(200103, "No AD config obtained.");
        }
    }
}
