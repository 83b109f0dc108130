/*
 * Runnable that first sets up the ad configuration for the activity with the adapter's app key,
 * then has that same adapter load an ad.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ActivityInitTask implements Runnable {

    public final GdtInterstitialAdapter loader;
    public final Activity activity;

    public ActivityInitTask(GdtInterstitialAdapter loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        AdConfigUtil.init(activity, loader.appKey);
        loader.loadAd(activity);
    }

}
