// Stand-in for the Baidu SDK class RewardVideoAd: a reward video shown as a placeholder over its activity.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;

import adnetworks.AdNetworks;

public class RewardVideoAd {

    /** How long the video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void playCompletion();

        /** playScale: the part of the video played, 1 for all of it. */
        void onAdClose(float playScale);
    }

    public final Activity activity;
    public final String adPlaceId;
    public final RewardVideoAdListener listener;
    public boolean ready;

    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.BAIDU)) {
                listener.onAdFailed("No ad fill for " + adPlaceId);
                return;
            }
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Starts now; after {@link #PLAY_MS} the video completes, which earns the reward, and closes. One show per load. */
    public void show() {
        if (!ready) {
            AdNetworks.post(() -> listener.onAdFailed("No ad loaded for " + adPlaceId));
            return;
        }
        ready = false;
        AdNetworks.playFullScreen(activity, AdNetworks.BAIDU, PLAY_MS, () -> listener.onAdClick(), listener::onAdShow, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }
}
