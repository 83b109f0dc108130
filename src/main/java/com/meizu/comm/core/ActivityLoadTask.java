/*
 * Runnable that asks the held interstitial adapter to load an ad for the held activity, with no
 * configuration setup step first.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ActivityLoadTask implements Runnable {

    public final GdtInterstitialAdapter loader;
    public final Activity activity;

    public ActivityLoadTask(GdtInterstitialAdapter loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        loader.loadAd(activity);
    }

}
