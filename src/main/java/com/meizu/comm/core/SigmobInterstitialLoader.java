/*
 * Runnable that initializes the Sigmob SDK and starts an interstitial load for its adapter. It
 * stores on the adapter the shared WindInterstitialAd, a new SigmobAdListener and a request built
 * from the adapter's block ID, then attaches the listener and calls loadAd. Any Throwable marks
 * the adapter failed with status 5 and reports code 2002 to its callback.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class SigmobInterstitialLoader implements Runnable {
    public final SigmobInterstitialAdapter adapter;
    public final Activity activity;
    public final String appId;
    public final String appKey;

    public SigmobInterstitialLoader(SigmobInterstitialAdapter adapter, Activity activity, String appId, String appKey) {
        this.adapter = adapter;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        try {
            SigmobSdkInitializer.getInstance().initialize(this.activity.getApplication(), this.appId, this.appKey);
            SigmobInterstitialAdapter.setInterstitialAd(this.adapter, WindInterstitialAd.sharedInstance());
            SigmobInterstitialAdapter.setListener(this.adapter, this.adapter.new SigmobAdListener());
            SigmobInterstitialAdapter.setRequest(this.adapter, new WindInterstitialAdRequest(SigmobInterstitialAdapter.getBlockId(this.adapter), "user123", null));
            // The listener is attached before loadAd so the load's callbacks reach this adapter.
            SigmobInterstitialAdapter.getInterstitialAd(this.adapter).setWindInterstitialAdListener(SigmobInterstitialAdapter.getListener(this.adapter));
            SigmobInterstitialAdapter.getInterstitialAd(this.adapter).loadAd(this.activity, SigmobInterstitialAdapter.getRequest(this.adapter));
        } catch (Throwable e) {
            AdLog.error("Fail to load SigMob interstitial ad: " + e);
            this.adapter.status = 5;
            // The callback is optional; without one the failure is only logged and recorded in
            // status.
            if (SigmobInterstitialAdapter.getCallback(this.adapter) != null) {
                SigmobInterstitialAdapter.getCallback(this.adapter).onAdFailed(SigmobInterstitialAdapter.getOurBlockId(this.adapter), 2002, "TP-Error: " + e);
            }
        }

    }
}
