package com.meizu.comm.core;

import android.app.Activity;

/**
 * Defers the controller's load for the given activity to whatever executor runs this task.
 */
public class ActivityLoadTask implements Runnable {

    public final ExpressAdController loader;
    public final Activity activity;

    public ActivityLoadTask(ExpressAdController loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        ExpressAdController.load(loader, activity);
    }

}
