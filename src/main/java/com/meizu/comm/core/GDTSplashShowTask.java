/*
 * A runnable that takes the adapter's splash ad and calls showAd with the given container. There
 * is no null check, so the ad must already exist when it runs.
 */
package com.meizu.comm.core;

import android.view.ViewGroup;

/**
 * Shows the fetched GDT splash in the container.
 */
public class GDTSplashShowTask implements Runnable {
    public final GDTSplashAdapter owner;
    public final ViewGroup container;
    public final String thirdBlockId;

    public GDTSplashShowTask(GDTSplashAdapter owner, ViewGroup container, String thirdBlockId) {
        this.owner = owner;
        this.container = container;
        this.thirdBlockId = thirdBlockId;
    }

    @Override
    public void run() {
        GDTSplashAdapter.getSplashAd(owner).showAd(container);
    }
}
