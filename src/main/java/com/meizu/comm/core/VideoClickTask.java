package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Tells the listener the video was clicked. Nothing happens when the listener is null.
 */
public class VideoClickTask implements Runnable {
    public final RewardVideoAdAgency rewardVideoAd;
    public final RewardVideoAdListener listener;

    public VideoClickTask(RewardVideoAdAgency rewardVideoAd, RewardVideoAdListener listener) {
        this.rewardVideoAd = rewardVideoAd;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
