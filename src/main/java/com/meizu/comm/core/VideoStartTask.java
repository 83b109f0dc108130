package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Tells the listener the video started. Nothing happens when the listener is null.
 */
public class VideoStartTask implements Runnable {
    public final RewardVideoAdAgency rewardVideoAd;
    public final RewardVideoAdListener listener;

    public VideoStartTask(RewardVideoAdAgency rewardVideoAd, RewardVideoAdListener listener) {
        this.rewardVideoAd = rewardVideoAd;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
