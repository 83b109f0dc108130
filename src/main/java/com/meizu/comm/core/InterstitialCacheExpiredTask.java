/*
 * Runnable that looks up the interstitial listener for one block id when it runs. If one is
 * registered, it reports error 600101 for a missing or expired cached ad.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

public class InterstitialCacheExpiredTask implements Runnable {
    public final InterstitialAdAgency owner;
    public final String blockId;

    public InterstitialCacheExpiredTask(InterstitialAdAgency owner, String blockId) {
        this.owner = owner;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        InterstitialAdListener listener = InterstitialAdAgency.getListeners(owner).get(blockId);
        if (listener != null) {
            listener.onAdError(600101, "No ad cached or ad is expired.");
        }
    }
}
