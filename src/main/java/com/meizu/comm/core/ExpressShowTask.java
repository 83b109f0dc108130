package com.meizu.comm.core;

import android.app.Activity;

/**
 * Runnable that shows the GDT interstitial from the UI thread when show() is called off the main
 * looper.
 */
public class ExpressShowTask implements Runnable {
    public final GdtInterstitialAdapter adapter;
    public final Activity activity;

    public ExpressShowTask(GdtInterstitialAdapter adapter2, Activity activity2) {
        this.adapter = adapter2;
        this.activity = activity2;
    }

    @Override
    public void run() {
        GdtInterstitialAdapter.showFrom(this.adapter, this.activity);
    }
}
