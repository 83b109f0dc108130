/*
 * A runnable that looks up the reward video listener registered for a placement in the agency's
 * listener map and, if there is one, reports error 600101. A placement with no listener gets
 * nothing.
 */
package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Reports error 600101 when shows of the placement are rate-limited.
 */
public class FrequencyCappedTask implements Runnable {
    public final RewardVideoAdAgency agency;
    public final String placementId;

    public FrequencyCappedTask(RewardVideoAdAgency agency, String placementId) {
        this.agency = agency;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        RewardVideoAdListener listener = RewardVideoAdAgency.getListeners(agency).get(placementId);
        if (listener != null) {
            listener.onAdError(600101, "Too many or too frequent displays, please try again later.");
        }
    }
}
