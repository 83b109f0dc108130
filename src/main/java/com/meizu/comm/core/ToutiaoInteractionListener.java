package com.meizu.comm.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Interaction interface for ads.
 */
public class ToutiaoInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final ToutiaoInterstitial ad;

    public ToutiaoInteractionListener(ToutiaoInterstitial ad) {
        this.ad = ad;
    }

    /**
     * Event codes used here: 06 click, 07 dismiss, 05 show, 04 render success. Each is reported
     * before the listener is called.
     */
    @Override
    public void onAdClicked(View view, int i) {
        AdLog.debug(ToutiaoInterstitial.getLogTag(), "onAdClicked");
        ToutiaoInterstitial.reportEvent(ad, "06");
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdClick(ToutiaoInterstitial.getTag(ad));
        }
    }

    @Override
    public void onAdDismiss() {
        AdLog.debug(ToutiaoInterstitial.getLogTag(), "onAdDismiss");
        ToutiaoInterstitial.reportEvent(ad, "07");
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdClose(ToutiaoInterstitial.getTag(ad));
        }
    }

    /**
     * Showing moves status to 4.
     */
    @Override
    public void onAdShow(View view, int i) {
        AdLog.debug(ToutiaoInterstitial.getLogTag(), "onAdShow");
        ad.status = 4;
        ToutiaoInterstitial.reportEvent(ad, "05");
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdShow(ToutiaoInterstitial.getTag(ad), "Toutiao");
        }
    }

    /**
     * Render failure is reported with the same code 100102 as a load failure, and status becomes
     * 5.
     */
    @Override
    public void onRenderFail(View view, String s, int i) {
        // Elapsed time is measured from the start time set just before render.
        AdLog.error(ToutiaoInterstitial.getLogTag(), "render fail:" + (System.currentTimeMillis() - ToutiaoInterstitial.getStartTime(ad)));
        ad.status = 5;
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdFailed(ToutiaoInterstitial.getTag(ad), 100102, "Ad render failed.");
        }
    }

    /**
     * The ad counts as ready only after a successful render: status 3, event 04, then onAdReady.
     */
    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        AdLog.debug(ToutiaoInterstitial.getLogTag(), "render suc:" + (System.currentTimeMillis() - ToutiaoInterstitial.getStartTime(ad)) + ", width=" + v + ", height=" + v1);
        ad.status = 3;
        ToutiaoInterstitial.reportEvent(ad, "04");

        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdReady(ToutiaoInterstitial.getTag(ad));
        }
    }
}
