/*
 * Runnable that prepares and starts a ByteDance full-screen video load for a
 * ToutiaoFullScreenVideoAd. It gets a manager from TtAdsInitializer using the app name, stores it,
 * creates an ad native from it and calls loadVideoAd, logging elapsed time after each step.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ToutiaoLoadTask implements Runnable {

    public final ToutiaoFullScreenVideoAd loader;
    public final Activity activity;
    public final String blockId;
    public final String appKey;

    public ToutiaoLoadTask(ToutiaoFullScreenVideoAd loader, Activity activity, String appKey, String blockId) {
        this.loader = loader;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // Each debug line shows nanoseconds since this start, not since the previous step, so the
        // three values grow.
        long start = System.nanoTime();
        AdLog.debug("TT Start time : " + start);
        String appName = AppUtils.getAppName(activity.getApplicationContext());
        ToutiaoFullScreenVideoAd.setAdManager(loader, TtAdsInitializer.getAdManager(appKey, appName, activity.getApplicationContext()));

        long now = System.nanoTime();
        AdLog.debug("TT End time 1 : " + (now - start));
        // Without a manager, the load fails at once with status 5 and code 100101. The callback
        // is optional.
        if (ToutiaoFullScreenVideoAd.getAdManager(loader) != null) {
            // The ad native is made from the activity passed in, not the application context used
            // for the manager.
            ToutiaoFullScreenVideoAd.setAdNative(loader, ToutiaoFullScreenVideoAd.getAdManager(loader).createAdNative(activity));
            now = System.nanoTime();
            AdLog.debug("TT End time 2 : " + (now - start));
            ToutiaoFullScreenVideoAd.loadVideoAd(loader, activity, blockId);
            now = System.nanoTime();
            AdLog.debug("TT End time 3 : " + (now - start));
        } else {
            AdLog.warn(ToutiaoFullScreenVideoAd.getTag(), "Toutiao: Ad platform is not available.");
            loader.status = 5;
            if (ToutiaoFullScreenVideoAd.getCallback(loader) != null) {
                ToutiaoFullScreenVideoAd.getCallback(loader).onAdFailed(ToutiaoFullScreenVideoAd.getOurBlockId(loader), 100101, "Ad platform is not available.");
            }
        }
    }
}
