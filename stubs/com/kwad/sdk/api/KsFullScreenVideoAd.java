// Stand-in for the Kuaishou SDK class KsFullScreenVideoAd: a full-screen video played once as a placeholder over the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import adnetworks.AdNetworks;

public class KsFullScreenVideoAd {

    /** How long the video plays, in ms. */
    public static final long PLAY_MS = 1000;
    public static final int NOT_ENABLED_CODE = 40004;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    public FullScreenVideoAdInteractionListener interactionListener;
    /** An ad plays once. */
    public boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** Start now; after {@link #PLAY_MS} play end and dismiss. A click on the view is an ad click. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            AdNetworks.post(() -> {
                if (interactionListener != null) {
                    interactionListener.onVideoPlayError(NOT_ENABLED_CODE, 0);
                }
            });
            return;
        }
        shown = true;
        AdNetworks.playFullScreen(activity, AdNetworks.KUAISHOU, PLAY_MS, () -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        }, () -> {
            if (interactionListener != null) {
                interactionListener.onVideoPlayStart();
            }
        }, () -> {
            if (interactionListener != null) {
                interactionListener.onVideoPlayEnd();
                interactionListener.onPageDismiss();
            }
        });
    }
}
