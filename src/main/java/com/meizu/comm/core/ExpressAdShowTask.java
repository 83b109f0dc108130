/*
 * Runnable that shows an interstitial through a platform wrapper. It first records the placement
 * ID on the wrapper as its request ID, then calls show on the wrapper's platform instance with the
 * activity, the wrapper's slot ID and that placement ID.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ExpressAdShowTask implements Runnable {

    public final InterstitialAdAgency.PlatformWrapper host;
    public final String placementId;
    public final Activity activity;


    public ExpressAdShowTask(InterstitialAdAgency.PlatformWrapper host, String placementId, Activity activity) {
        this.host = host;
        this.placementId = placementId;
        this.activity = activity;
    }

    @Override
    public void run() {
        InterstitialAdAgency.PlatformWrapper.setRequestId(host, placementId);
        InterstitialAdAgency.PlatformWrapper.getPlatformInstance(host).show(activity, InterstitialAdAgency.PlatformWrapper.getSlotId(host), placementId);
    }
}
