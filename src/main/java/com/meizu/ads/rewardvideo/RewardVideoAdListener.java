package com.meizu.ads.rewardvideo;

/**
 * Callbacks of a reward video placement, on the main thread.
 */
public interface RewardVideoAdListener {
    void onAdLoaded();

    /**
     * No platform of the placement has an ad to load (200201).
     */
    void onNoAd(int code, String message);

    /**
     * Any failure other than the no-fill case that onNoAd reports.
     */
    void onAdError(int code, String message);

    void onAdShow();

    void onAdClicked();

    /**
     * @param rewarded true when the video was watched to the end and the reward is due
     */
    void onAdClosed(boolean rewarded);
}
