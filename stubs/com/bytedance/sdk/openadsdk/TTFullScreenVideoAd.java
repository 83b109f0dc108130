// Stand-in for the Toutiao SDK class TTFullScreenVideoAd: a full-screen video shown as a placeholder over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
        View view = AdNetworks.placeholder(activity, AdNetworks.TOUTIAO);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdVideoBarClick();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdNetworks.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        });
        AdNetworks.postDelayed(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
                interactionListener.onAdClose();
            }
        }, PLAY_MS);
    }
}
