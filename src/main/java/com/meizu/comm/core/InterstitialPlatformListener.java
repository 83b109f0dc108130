package com.meizu.comm.core;

/**
 * Ad lifecycle callbacks keyed by third-party block id.
 */
public interface InterstitialPlatformListener {
    void onAdShow(String thirdBlockId, String platformName);
    void onAdFailed(String thirdBlockId, int errorCode, String errorMessage);
    void onAdClick(String thirdBlockId);
    void onAdReady(String thirdBlockId);
    void onAdClose(String thirdBlockId);
}
