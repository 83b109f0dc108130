/*
 * Runnable that shows a Mintegral interstitial through its handler. If there is no handler, it
 * sets the ad's status to 5 and reports code 1002 under the ad's block ID to the ad's listener.
 */
package com.meizu.comm.core;

/**
 * Shows the Mintegral interstitial on the UI thread; without a handler it reports 1002.
 */
public class ShowInterstitialTask implements Runnable {
    public final MintegralInterstitialAd interstitialAd;

    public ShowInterstitialTask(MintegralInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        if (MintegralInterstitialAd.getHandler(interstitialAd) != null) {
            MintegralInterstitialAd.getHandler(interstitialAd).show();
            return;
        }
        // The status is set before the listener is called, so a listener that reads the ad already
        // sees status 5.
        interstitialAd.status = 5;
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdFailed(MintegralInterstitialAd.getBlockId(interstitialAd), 1002, "Mintegral interstitial handler is null.");
        }
    }
}
