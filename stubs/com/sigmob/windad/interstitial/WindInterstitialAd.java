// Stand-in for the Sigmob SDK class WindInterstitialAd: one shared instance loads interstitials by placement and plays them as a placeholder over the activity.
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import adnetworks.AdNetworks;

public class WindInterstitialAd {

    /** How long an interstitial plays, in ms. */
    public static final long PLAY_MS = 1000;

    private static WindInterstitialAd sharedInstance;

    /** Callbacks go to the listener set last. */
    public WindInterstitialAdListener listener;
    /** Placements with a loaded interstitial not shown yet. */
    public final Set<String> readyPlacements = new HashSet<>();

    public static synchronized WindInterstitialAd sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WindInterstitialAd();
        }
        return sharedInstance;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.placementId;
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.SIGMOB)) {
                if (listener != null) {
                    listener.onInterstitialAdLoadError(new WindAdError(WindAdError.NO_FILL, "no ad fill"), placementId);
                }
                return;
            }
            readyPlacements.add(placementId);
            if (listener != null) {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** Start now; after {@link #PLAY_MS} play end and close. A click on the view is an ad click. */
    public void show(Activity activity, WindInterstitialAdRequest request) {
        String placementId = request.placementId;
        if (!readyPlacements.remove(placementId)) {
            AdNetworks.post(() -> {
                if (listener != null) {
                    listener.onInterstitialAdPlayError(new WindAdError(WindAdError.NOT_READY, "ad not ready"), placementId);
                }
            });
            return;
        }
        // Here play always ends and closes by itself after PLAY_MS; with the Sigmob SDK, the close
        // follows the user closing the ad.
        AdNetworks.playFullScreen(activity, AdNetworks.SIGMOB, PLAY_MS, () -> {
            if (listener != null) {
                listener.onInterstitialAdClicked(placementId);
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialAdPlayStart(placementId);
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialAdPlayEnd(placementId);
                listener.onInterstitialAdClosed(placementId);
            }
        });
    }
}
