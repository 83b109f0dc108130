package com.meizu.ads.interstitial;

/**
 * Callbacks of an interstitial (or full-screen video) placement, on the main thread.
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    /**
     * Every platform of the placement failed to fill (200201).
     */
    void onNoAd(int code, String message);

    /**
     * A failure other than the no-fill case that onNoAd reports.
     */
    void onAdError(int code, String message);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
