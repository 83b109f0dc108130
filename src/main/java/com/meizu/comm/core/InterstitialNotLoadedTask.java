/*
 * Runnable that looks up the agency's listener for its placement ID and reports error 6001, asking
 * for loadAd to be called first. It shares that code with the not-initialized case, so only the
 * message tells the two apart.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialNotLoadedTask implements Runnable {

    public final InterstitialAdAgency manager;
    public final String placementId;

    public InterstitialNotLoadedTask(InterstitialAdAgency manager, String placementId) {
        this.manager = manager;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InterstitialAdListener listener = InterstitialAdAgency.getListeners(manager).get(placementId);
        if (listener != null) {
            listener.onAdError(6001, "Please call the #loadAd method first!");
        }
    }
}
