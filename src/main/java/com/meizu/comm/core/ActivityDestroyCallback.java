/*
 * Lifecycle callback bound to one MintegralBannerAdapter: when any activity is destroyed, it marks
 * the adapter's activity as no longer alive, then runs the adapter's destroy handling.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ActivityDestroyCallback extends MintegralBannerAdapter.EmptyLifecycleCallbacks {

    public final MintegralBannerAdapter owner;

    public ActivityDestroyCallback(MintegralBannerAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MintegralBannerAdapter.setActivityAlive(owner, false);
        MintegralBannerAdapter.handleActivityDestroyed(owner);
    }

}
