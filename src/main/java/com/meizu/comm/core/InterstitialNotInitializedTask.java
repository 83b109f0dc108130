/*
 * Runnable that reports error 6001, "not initialized", to the listener the agency holds for its
 * placement ID, and does nothing when that ID has no listener.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialNotInitializedTask implements Runnable {

    public final InterstitialAdAgency manager;
    public final String placementId;

    public InterstitialNotInitializedTask(InterstitialAdAgency manager, String placementId) {
        this.manager = manager;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InterstitialAdListener listener = InterstitialAdAgency.getListeners(manager).get(placementId);
        if (listener != null) {
            listener.onAdError(6001, "InterstitialAd was not initialized or failed to initialize.");
        }
    }
}
