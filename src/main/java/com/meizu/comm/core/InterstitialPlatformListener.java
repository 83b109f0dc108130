package com.meizu.comm.core;

/**
 * Ad lifecycle callbacks keyed by our block id.
 */
public interface InterstitialPlatformListener {
    /**
     * platformName is the network's name, such as "Kuaishou" from its adapter.
     */
    void onAdShow(String ourBlockId, String platformName);
    void onAdFailed(String ourBlockId, int errorCode, String errorMessage);
    void onAdClick(String ourBlockId);
    void onAdReady(String ourBlockId);
    void onAdClose(String ourBlockId);
}
