/*
 * Runnable that reports error 600101 to the cached ad's listener, skipping the call when either
 * the cached ad or its listener is null.
 */
package com.meizu.comm.core;

public class NoCacheErrorTask implements Runnable {

    public final AdCacheHolder holder;

    public NoCacheErrorTask(AdCacheHolder adCacheHolder) {
        holder = adCacheHolder;
    }

    @Override
    public void run() {
        if (AdCacheHolder.getCachedAd(holder) != null && AdCacheHolder.getCachedAd(holder).getListener() != null) {
            AdCacheHolder.getCachedAd(holder).getListener().onAdError(600101, "No ad cached or ad is expired.");
        }
    }
}
