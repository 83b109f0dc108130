package com.meizu.comm.core;

/**
 * Callbacks from a reward video platform (AdPlatform) to its owner, keyed by our block id. A show
 * reports started, then clicked, then finished (with the reward flag); adTypeChanged follows a
 * show or close with 1 and a play failure with 2.
 */
public interface AdListener {
    void onAdLoaded(String blockId);

    void onAdLoadFailed(String blockId, int errorCode, String errorMessage);

    void onVideoStarted(String blockId, String adName);

    void onVideoClicked(String blockId);

    /**
     * In BaiduBannerAd, reward is true only if playCompletion came during that show.
     */
    void onVideoFinished(String blockId, boolean reward);

    void onPlayFailed(String blockId);

    void onAdTypeChanged(int adType);
}
