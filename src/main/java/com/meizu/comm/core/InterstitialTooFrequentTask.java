/*
 * Runnable that reports error 600101, too many or too frequent displays, to the listener the
 * agency holds for its placement ID, and skips the call when that ID has no listener.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialTooFrequentTask implements Runnable {

    public final InterstitialAdAgency manager;
    public final String placementId;

    public InterstitialTooFrequentTask(InterstitialAdAgency manager, String placementId) {
        this.manager = manager;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InterstitialAdListener listener = InterstitialAdAgency.getListeners(manager).get(placementId);
        if (listener != null) {
            listener.onAdError(600101, "Too many or too frequent displays, please try again later.");
        }
    }
}
