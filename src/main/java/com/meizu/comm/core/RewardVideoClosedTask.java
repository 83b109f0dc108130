/*
 * Runnable that reports a close to the listener as onAdClosed(true), where the skipped task passes
 * false; a null listener makes run do nothing.
 */
package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

public class RewardVideoClosedTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final RewardVideoAdListener listener;

    public RewardVideoClosedTask(RewardVideoAdAgency agency, RewardVideoAdListener listener) {
        this.agency = agency;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdClosed(true);
        }
    }
}
