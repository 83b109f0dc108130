/*
 * Sets up a Toutiao interstitial: it fetches the ad manager for the app key and block, reports
 * code 100101 when none is available, and otherwise creates the native loader from the activity
 * and starts loading.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Gets the Toutiao ad manager, creates the native loader and starts the express interstitial load,
 * on the UI thread.
 */
public class ToutiaoInterstitialLoadTask implements Runnable {
    public final ToutiaoInterstitial ad;
    public final String appKey;
    public final Activity activity;

    public ToutiaoInterstitialLoadTask(ToutiaoInterstitial ad, String appKey, Activity activity) {
        this.ad = ad;
        this.appKey = appKey;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is stored on the ad first because the null check and the createAdNative call
        // below both read it back through getAdManager.
        ToutiaoInterstitial.setAdManager(ad, TtAdsInitializer.getAdManager(appKey, ad.blockId, ToutiaoInterstitial.getAppContext(ad)));
        if (ToutiaoInterstitial.getAdManager(ad) == null) {
            AdLog.warn(ToutiaoInterstitial.getTag(), "Toutiao2.0: Ad platform is not available.");
            // Status 5 is also what the show task sets when it refuses to show; the listener call
            // is skipped when no listener is set.
            ad.status = 5;
            if (ToutiaoInterstitial.getListener(ad) != null) {
                ToutiaoInterstitial.getListener(ad).onAdFailed(ToutiaoInterstitial.getOurBlockId(ad), 100101, "Ad platform is not available.");
            }
            return;
        }
        // The manager was built with the app context, but the native loader is created from the
        // activity.
        ToutiaoInterstitial.setAdNative(ad, ToutiaoInterstitial.getAdManager(ad).createAdNative(activity));
        ToutiaoInterstitial.startLoading(ad);
    }
}
