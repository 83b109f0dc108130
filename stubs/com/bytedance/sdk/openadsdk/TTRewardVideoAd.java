// Stand-in for the Toutiao SDK class TTRewardVideoAd: a reward video shown as a placeholder over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adnetworks.AdNetworks;

public class TTRewardVideoAd {

    /** How long the video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    /** A plain reward video (the callers' type 0). */
    public int rewardVideoAdType = 0;
    public RewardAdInteractionListener interactionListener;

    public int getRewardVideoAdType() {
        return rewardVideoAdType;
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Start now; after {@link #PLAY_MS} complete, reward and close. A click on the view is a video bar click. */
    public void showRewardVideoAd(Activity activity) {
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
                // Amount 0 and an empty name here; the SDK passes the reward configured for the
                // slot.
                interactionListener.onRewardVerify(true, 0, "", 0, "");
                interactionListener.onAdClose();
            }
        });
    }
}
