package com.meizu.comm.core;

import android.app.Activity;

/**
 * Runnable that routes the show request for the block id through AdRouter. The controller field is
 * not used.
 */
public class InterstitialShowTask implements Runnable {

    public final SplashAdController loader;
    public final String blockId;
    public final Activity activity;

    public InterstitialShowTask(SplashAdController loader, Activity activity, String blockId) {
        this.loader = loader;
        this.activity = activity;
        this.blockId = blockId;
    }
    @Override
    public void run() {
        AdRouter.getInstance().show(activity, blockId);
    }
}
