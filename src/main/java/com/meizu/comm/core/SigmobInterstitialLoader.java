package com.meizu.comm.core;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

/**
 * Initialises the Sigmob SDK and starts an interstitial load for the adapter.
 */
public class SigmobInterstitialLoader implements Runnable {
    public final SigmobInterstitialAdapter loader;
    public final Activity activity;
    public final String placementId;
    public final String adUnitId;

    public SigmobInterstitialLoader(SigmobInterstitialAdapter loader, Activity activity, String placementId, String adUnitId) {
        this.loader = loader;
        this.activity = activity;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        try {
            SigmobSdkInitializer.getInstance().initialize(this.activity.getApplication(), this.placementId, this.adUnitId);
            // The shared WindInterstitialAd instance is used rather than one per adapter.
            SigmobInterstitialAdapter.setInterstitialAd(this.loader, WindInterstitialAd.sharedInstance());
            // The listener must be set on the ad before loadAd so that no load callback is missed.
            SigmobInterstitialAdapter.setListener(this.loader, this.loader.new SigmobAdListener());
            // The request is built from the adapter's block ID with a fixed user ID and no
            // options.
            SigmobInterstitialAdapter.setRequest(this.loader, new WindInterstitialAdRequest(SigmobInterstitialAdapter.getBlockId(this.loader), "user123", null));
            SigmobInterstitialAdapter.getInterstitialAd(this.loader).setWindInterstitialAdListener(SigmobInterstitialAdapter.getListener(this.loader));
            SigmobInterstitialAdapter.getInterstitialAd(this.loader).loadAd(this.activity, SigmobInterstitialAdapter.getRequest(this.loader));
        } catch (Throwable e) {
            AdLog.error("Fail to load SigMob interstitial ad: " + e);
            this.loader.status = 5;
            if (SigmobInterstitialAdapter.getCallback(this.loader) != null) {
                SigmobInterstitialAdapter.getCallback(this.loader).onAdFailed(SigmobInterstitialAdapter.getOurBlockId(this.loader), 2002, "TP-Error: " + e);
            }
        }

    }
}
