// Stand-in for the Sigmob SDK class WindRewardedVideoAd: one shared instance loads reward videos by placement and plays them as a placeholder over the activity.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import adnetworks.AdNetworks;

public class WindRewardedVideoAd {

    /** How long a video plays, in ms. */
    public static final long PLAY_MS = 1000;

    private static WindRewardedVideoAd sharedInstance;

    /** Callbacks go to the listener set last. */
    public WindRewardedVideoAdListener listener;
    /** Placements with a loaded video not shown yet. */
    public final Set<String> readyPlacements = new HashSet<>();

    public static synchronized WindRewardedVideoAd sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WindRewardedVideoAd();
        }
        return sharedInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        String placementId = request.placementId;
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.SIGMOB)) {
                if (listener != null) {
                    listener.onVideoAdLoadError(new WindAdError(WindAdError.NO_FILL, "no ad fill"), placementId);
                }
                return;
            }
            readyPlacements.add(placementId);
            if (listener != null) {
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** Start now; after {@link #PLAY_MS} play end and close with the reward. A click on the view is a video click. */
    public void show(Activity activity, WindRewardAdRequest request) {
        String placementId = request.placementId;
        if (!readyPlacements.remove(placementId)) {
            AdNetworks.post(() -> {
                if (listener != null) {
                    listener.onVideoAdPlayError(new WindAdError(WindAdError.NOT_READY, "ad not ready"), placementId);
                }
            });
            return;
        }
        AdNetworks.playFullScreen(activity, AdNetworks.SIGMOB, PLAY_MS, () -> {
            if (listener != null) {
                listener.onVideoAdClicked(placementId);
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoAdPlayStart(placementId);
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoAdPlayEnd(placementId);
                // The reward is always complete in this stub, unlike the Sigmob SDK, which reports
                // complete only for a video watched enough.
                listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
            }
        });
    }
}
