/*
 * Runnable that initializes the Mintegral SDK with the application context and the owner's app ID;
 * SigmobLoadCallback then loads the owner's reward video handler for adUnitId or reports failure.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class InterstitialLoadTask implements Runnable {
    public final MintegralRewardVideoAdapter owner;
    public final Activity activity;
    public final String placementId;
    public final String adUnitId;

    public InterstitialLoadTask(MintegralRewardVideoAdapter owner, Activity activity, String placementId, String adUnitId) {
        this.owner = owner;
        this.activity = activity;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        MintegralSdkInitializer.getInstance().initialize(this.activity.getApplicationContext(), this.owner.appId, this.placementId, new SigmobLoadCallback(this));
    }
}
