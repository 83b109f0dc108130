/*
 * Queues reward-video config loads on one static single-thread executor, so loads from every
 * processor run one at a time. RewardConfigLoadTask writes state and config.
 */
package com.meizu.comm.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RewardVideoProcessor {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static final String TAG = (LogConstants.LOG_PREFIX + "RewardVideoAdProcessorNew");
    public AdConfig config;
    public volatile int state = 0;

    public synchronized void loadAd(String blockId, AdCallback<AdConfig> callback) {
        EXECUTOR.execute(new RewardConfigLoadTask(this, callback, blockId));
    }
}
