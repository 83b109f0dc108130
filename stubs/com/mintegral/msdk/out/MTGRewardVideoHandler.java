// Stand-in for the Mintegral SDK class MTGRewardVideoHandler: loads a reward video for a unit and plays it as a placeholder over the activity.
package com.mintegral.msdk.out;

import android.app.Activity;

import adnetworks.AdNetworks;

public class MTGRewardVideoHandler {

    /** How long a video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public final Activity activity;
    public final String placementId;
    public final String unitId;
    public RewardVideoListener listener;
    /** A loaded video not shown yet. */
    public boolean ready;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.MINTEGRAL)) {
                if (listener != null) {
                    listener.onVideoLoadFail("no ad fill");
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Start now; after {@link #PLAY_MS} complete, then close with the reward of {@code rewardId}. A click on the view is a video click. */
    public void show(String rewardId) {
        if (!ready) {
            AdNetworks.post(() -> {
                if (listener != null) {
                    listener.onShowFail("ad not ready");
                }
            });
            return;
        }
        ready = false;
        AdNetworks.playFullScreen(activity, AdNetworks.MINTEGRAL, PLAY_MS, () -> {
            if (listener != null) {
                listener.onVideoAdClicked(placementId, unitId);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete(placementId, unitId);
                listener.onAdClose(true, rewardId, 1f);
            }
        });
    }
}
