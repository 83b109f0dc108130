package com.meizu.comm.core;

import android.app.Activity;

public class PlatformShowTask implements Runnable {
    public final PlatformManager.Loader builder;
    public final Activity activity;
    public final String placementId;

    public PlatformShowTask(PlatformManager.Loader builder, Activity activity, String placementId) {
        this.builder = builder;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // Platform and alias are read from the loader when the task runs, not when it is created.
        PlatformManager.Loader.getPlatform(builder).show(activity, PlatformManager.Loader.getPlatformAlias(builder), placementId);
    }
}
