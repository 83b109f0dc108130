package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

public class RewardErrorNotifier implements Runnable {
    public final RewardVideoAdAgency manager;
    public final BlockLoadRequest slot;

    public RewardErrorNotifier(RewardVideoAdAgency manager, BlockLoadRequest slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public void run() {
        // The listener is cast to RewardVideoAdListener, so any other listener type throws here.
        // Error 200102 means no platform is available.
        Object listener = this.slot.listener;
        if (listener != null) {
            ((RewardVideoAdListener) listener).onAdError(200102, "No available platform.");
        }
    }
}
