package com.meizu.comm.core;

import android.app.Activity;

public class PlatformShowTask implements Runnable {
    public final RewardVideoAdAgency.PlatformWrapper wrapper;
    public final Activity activity;
    public final String placementId;

    public PlatformShowTask(RewardVideoAdAgency.PlatformWrapper wrapper, Activity activity, String placementId) {
        this.wrapper = wrapper;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // Platform and third-party block id are read from the wrapper when the task runs, not
        // when it is created.
        RewardVideoAdAgency.PlatformWrapper.getPlatform(wrapper).show(activity, RewardVideoAdAgency.PlatformWrapper.getThirdBlockId(wrapper), placementId);
    }
}
