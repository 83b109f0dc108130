/*
 * Runnable that carries an agency and a placement id and reports a failed platform choice to that
 * placement's reward video listener.
 */
package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Reports error 600101 when no ready platform could be chosen for the show.
 */
public class NoPlatformTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final String placementId;

    public NoPlatformTask(RewardVideoAdAgency agency, String placementId) {
        this.agency = agency;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        RewardVideoAdListener listener = RewardVideoAdAgency.getListeners(agency).get(placementId);
        // When no listener is registered for the placement, the error is dropped.
        if (listener != null) {
            listener.onAdError(600101, "No available platform to show.");
        }
    }
}
