package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Reports error 6001 to the placement's listener when show comes before the config is loaded.
 */
public class NotInitializedTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final String placementId;

    public NotInitializedTask(RewardVideoAdAgency agency, String placementId) {
        this.agency = agency;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // The listener is looked up when the task runs, so one set after posting still gets the
        // error. With no listener, nothing is reported.
        RewardVideoAdListener listener = RewardVideoAdAgency.getListeners(agency).get(placementId);
        if (listener != null) {
            listener.onAdError(6001, "RewardVideoAd was not initialized or failed to initialize.");
        }
    }
}
