package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Tells the listener the video started. Nothing happens when the listener is null.
 */
public class VideoStartTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final RewardVideoAdListener listener;

    public VideoStartTask(RewardVideoAdAgency agency, RewardVideoAdListener listener) {
        this.agency = agency;
        this.listener = listener;
    }

    @Override
    public void run() {
        // onAdShow is the start signal; each run calls it once.
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
