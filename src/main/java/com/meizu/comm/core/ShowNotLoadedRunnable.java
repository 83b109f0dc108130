package com.meizu.comm.core;

import android.util.Log;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

public class ShowNotLoadedRunnable implements Runnable {

    public final RewardVideoAdAgency agency;
    public final String placementId;

    public ShowNotLoadedRunnable(RewardVideoAdAgency agency, String placementId) {
        this.agency = agency;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // Reports 6001 to the listener stored under placementId, if any; with no listener only the
        // log line is written.
        Log.e("mz_mob_tag", "Please call the #loadAd method first!");
        RewardVideoAdListener listener = RewardVideoAdAgency.getListeners(agency).get(placementId);
        if (listener != null) {
            listener.onAdError(6001, "Please call the #loadAd method first!");
        }
    }
}
