/*
 * Reports error 200102 with the message "No available platform." to the request's listener, cast
 * to RewardVideoAdListener. When the listener is null, it does nothing.
 */
package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

public class RewardErrorNotifier implements Runnable {
    public final RewardVideoAdAgency manager;
    public final BlockLoadRequest request;

    public RewardErrorNotifier(RewardVideoAdAgency manager, BlockLoadRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so a listener set on the
        // request in between is the one used.
        Object listener = this.request.listener;
        if (listener != null) {
            ((RewardVideoAdListener) listener).onAdError(200102, "No available platform.");
        }
    }
}
