// Stand-in for the Toutiao SDK class TTFullScreenVideoAd: a full-screen video shown as a placeholder over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adnetworks.AdNetworks;

public class TTFullScreenVideoAd {

    /** How long the video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public FullScreenVideoAdInteractionListener interactionListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** Start now; after {@link #PLAY_MS} complete and close. A click on the view is a video bar click. */
    public void showFullScreenVideoAd(Activity activity) {
        AdNetworks.playFullScreen(activity, AdNetworks.TOUTIAO, PLAY_MS, () -> {
            if (interactionListener != null) {
                interactionListener.onAdVideoBarClick();
            }
        }, () -> {
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }, () -> {
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
                interactionListener.onAdClose();
            }
        });
    }
}
