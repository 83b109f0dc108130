package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Reports a load request that timed out to its reward video listener.
 */
public class TimeoutCallbackTask implements Runnable {
    public final RewardVideoAdAgency.TimeoutTask timeoutTask;
    public final BlockLoadRequest request;

    public TimeoutCallbackTask(RewardVideoAdAgency.TimeoutTask timeoutTask, BlockLoadRequest request) {
        this.timeoutTask = timeoutTask;
        this.request = request;
    }

    /**
     * request.listener must be a non-null RewardVideoAdListener, or run() throws; the error code
     * is always 2003.
     */
    @Override
    public void run() {
        ((RewardVideoAdListener) request.listener).onAdError(2003, "Request timeout!");
    }
}
