/*
 * Runs a splash load for the owning SplashAdController: it caps SplashAd's video cache at 30 MB,
 * reports event 03 through the owner, then creates a SplashAd on the container's context with the
 * container, the owner's ad listener and adPlaceId, and stores it on the owner. The cache limit is
 * set before the SplashAd is constructed.
 */
package com.meizu.comm.core;

import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;

public class SplashAdLoadTask implements Runnable {
    public final SplashAdController owner;
    public final ViewGroup container;
    public final String adPlaceId;

    public SplashAdLoadTask(SplashAdController splashAdController, ViewGroup viewGroup, String adPlaceId) {
        this.owner = splashAdController;
        this.container = viewGroup;
        this.adPlaceId = adPlaceId;
    }

    public void run() {
        SplashAd.setMaxVideoCacheCapacityMb(30);
        SplashAdController.reportEvent(this.owner, "03");
        SplashAdController.setSplashAd(this.owner, new SplashAd(this.container.getContext(), this.container, SplashAdController.getAdListener(this.owner), this.adPlaceId, true));
    }
}
