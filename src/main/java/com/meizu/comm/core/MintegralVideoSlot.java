package com.meizu.comm.core;

import android.app.Activity;

/**
 * Inits the Mintegral SDK on the UI thread for an interstitial video load; MintegralVideoLoadCallback
 * then loads the unit.
 */
public class MintegralVideoSlot implements Runnable {
    public final MintegralInterstitialAdapter adapter;
    public final Activity context;
    public final String appId;
    public final String appKey;
    public final String unitId;

    public MintegralVideoSlot(MintegralInterstitialAdapter adapter, Activity context, String appId, String appKey, String unitId) {
        this.adapter = adapter;
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        // The unit loads only once the init callback runs. The callback reads this slot's app and
        // unit ids.
        MintegralSdkInitializer.getInstance().initialize(context, appId, appKey, new MintegralVideoLoadCallback(this));
    }
}
