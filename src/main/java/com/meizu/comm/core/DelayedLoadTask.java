package com.meizu.comm.core;

import android.app.Activity;

/**
 * Prepares the GDT configuration for the block, then starts the load with the same activity.
 */
public class DelayedLoadTask implements Runnable {
    public final Activity activity;
    public final GdtVideoAd owner;

    public DelayedLoadTask(GdtVideoAd owner2, Activity activity2) {
        this.owner = owner2;
        this.activity = activity2;
    }

    @Override
    public void run() {
        AdConfigUtil.init(this.activity, GdtVideoAd.getBlockId(this.owner));
        GdtVideoAd.startLoad(this.owner, this.activity);
    }
}
