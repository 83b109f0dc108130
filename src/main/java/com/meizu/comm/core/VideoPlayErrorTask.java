package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Tells the listener the video failed to play; the error's message is the platform's source key.
 */
public class VideoPlayErrorTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final RewardVideoAdListener listener;
    public final AdErrorInfo error;

    public VideoPlayErrorTask(RewardVideoAdAgency agency, RewardVideoAdListener listener, AdErrorInfo error) {
        this.agency = agency;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener != null) {
            // error must be non-null whenever listener is set; its code passes through unchanged
            // and its message gets a fixed prefix.
            listener.onAdError(error.getCode(), "Video play failed: " + error.getMessage());
        }
    }
}
