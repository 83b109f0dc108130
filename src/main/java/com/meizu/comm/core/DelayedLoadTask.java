/*
 * Runnable that initializes AdConfigUtil with the activity and the adapter's blockId, then asks
 * the GDT interstitial adapter to load for that activity.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class DelayedLoadTask implements Runnable {
    public final Activity activity;
    public final GdtInterstitialAdapter owner;

    public DelayedLoadTask(GdtInterstitialAdapter owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        AdConfigUtil.init(this.activity, this.owner.blockId);
        this.owner.loadAd(this.activity);
    }
}
