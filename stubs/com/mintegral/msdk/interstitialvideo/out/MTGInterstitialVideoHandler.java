// Stand-in for the Mintegral SDK class MTGInterstitialVideoHandler: loads an interstitial video for a unit and plays it as a placeholder over the activity.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;

import adnetworks.AdNetworks;

public class MTGInterstitialVideoHandler {

    /** How long a video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public final Context context;
    public final String placementId;
    public final String unitId;
    public InterstitialVideoListener listener;
    /** A loaded video not shown yet. */
    public boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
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

    /** Start now; after {@link #PLAY_MS} complete and close. A click on the view is a video click. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            AdNetworks.post(() -> {
                if (listener != null) {
                    listener.onShowFail(ready ? "no activity to show in" : "ad not ready");
                }
            });
            return;
        }
        ready = false;
        AdNetworks.playFullScreen((Activity) context, AdNetworks.MINTEGRAL, PLAY_MS, () -> {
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
                listener.onAdClose(true);
            }
        });
    }
}
