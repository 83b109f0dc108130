/*
 * Runnable that tells a load request's listener that its reward video loaded; the listener is cast
 * to RewardVideoAdListener, and a null listener is skipped.
 */
package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

public class RewardVideoLoadedTask implements Runnable {

    public final RewardVideoAdAgency host;
    public final BlockLoadRequest request;

    public RewardVideoLoadedTask(RewardVideoAdAgency host, BlockLoadRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void run() {
        Object listener = request.listener;
        if (listener != null) {
            ((RewardVideoAdListener) listener).onAdLoaded();
        }
    }
}
