package com.meizu.comm.core;

import android.app.Activity;

/**
 * Marks the owner's activity as no longer alive before asking it to handle the destruction.
 */
public class ActivityDestroyCallback extends ActivityMonitor.LifecycleAdapter {

    public final ActivityMonitor owner;

    public ActivityDestroyCallback(ActivityMonitor owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityMonitor.setActivityAlive(owner, false);
        ActivityMonitor.handleActivityDestroyed(owner);
    }

}
