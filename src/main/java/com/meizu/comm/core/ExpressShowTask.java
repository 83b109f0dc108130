/*
 * Runnable posted to the UI thread; it shows the GDT interstitial for the given activity through
 * the adapter's static showFrom.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ExpressShowTask implements Runnable {
    public final GdtInterstitialAdapter adapter;
    public final Activity activity;

    public ExpressShowTask(GdtInterstitialAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        GdtInterstitialAdapter.showFrom(this.adapter, this.activity);
    }
}
