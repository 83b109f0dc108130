/*
 * Hands ToutiaoVideo.startLoad the task's arguments plus a start time when the task runs.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Runs ToutiaoVideo's load on the UI thread, timed from when it starts.
 */
public class ToutiaoVideoLoadTask implements Runnable {
    public final ToutiaoVideo video;
    public final String appKey;
    public final Activity activity;
    public final String blockId;

    public ToutiaoVideoLoadTask(ToutiaoVideo video, String appKey, Activity activity, String blockId) {
        this.video = video;
        this.appKey = appKey;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // nanoTime is read inside run, so the value passed is the moment the task runs, not when
        // it was built or posted.
        ToutiaoVideo.startLoad(video, System.nanoTime(), appKey, activity, blockId);
    }
}
