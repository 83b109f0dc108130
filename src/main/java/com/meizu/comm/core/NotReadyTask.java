package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Reports error 600101 when the placement was loaded but no platform holds a ready ad anymore.
 */
public class NotReadyTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final String placementId;

    public NotReadyTask(RewardVideoAdAgency agency, String placementId) {
        this.agency = agency;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // Uses the same code, 600101, as NoPlatformTask. Only the message tells the two cases
        // apart.
        RewardVideoAdListener listener = RewardVideoAdAgency.getListeners(agency).get(placementId);
        if (listener != null) {
            listener.onAdError(600101, "No ad cached or ad is expired.");
        }
    }
}
