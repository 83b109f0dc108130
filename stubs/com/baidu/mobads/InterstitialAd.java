// Stand-in for the Baidu SDK class InterstitialAd: an interstitial shown as a placeholder over the activity.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import adnetworks.AdNetworks;

public class InterstitialAd {

    /** How long a shown interstitial stays up before it is dismissed, in ms. */
    public static final long SHOW_MS = 1000;

    public final String adPlaceId;
    public InterstitialAdListener listener;
    public boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.BAIDU)) {
                listener.onAdFailed("No ad fill for " + adPlaceId);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    /** Presents now and is dismissed after {@link #SHOW_MS}. One show per load. */
    public void showAd(Activity activity) {
        if (!ready) {
            AdNetworks.post(() -> listener.onAdFailed("No ad loaded for " + adPlaceId));
            return;
        }
        ready = false;
        AdNetworks.playFullScreen(activity, AdNetworks.BAIDU, SHOW_MS, () -> listener.onAdClick(this), listener::onAdPresent, () -> listener.onAdDismissed());
    }
}
