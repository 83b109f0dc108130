package com.meizu.comm.core;

public class NoAdConfigErrorTask implements Runnable {

    public final AdCacheHolder.ConfigHolder listener;

    public NoAdConfigErrorTask(AdCacheHolder.ConfigHolder listener) {
        this.listener = listener;
    }

    /**
     * Reports 200103 only when a cached ad and its listener are present; otherwise the task does
     * nothing.
     */
    @Override
    public void run() {
        if (AdCacheHolder.ConfigHolder.getCachedAd(listener) != null && AdCacheHolder.ConfigHolder.getCachedAd(listener).getListener() != null) {
            AdCacheHolder.ConfigHolder.getCachedAd(listener).getListener().onAdError(200103, "No AD config obtained.");
        }
    }
}
