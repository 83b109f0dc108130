/*
 * Receives interaction and render callbacks for a Toutiao express ad and relays them to the
 * ToutiaoInterstitial that owns it. Each callback may update the holder's status, send an event
 * and notify the holder's listener with the holder's own block id. Render success is what marks
 * the ad ready, as status 3 with event 04.
 */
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

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.debug(ToutiaoInterstitial.getTag(), "onAdClicked");
        // Click and dismiss send events 06 and 07 but leave the status unchanged.
        ToutiaoInterstitial.sendEvent(ad, "06");
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdClick(ToutiaoInterstitial.getOurBlockId(ad));
        }
    }

    @Override
    public void onAdDismiss() {
        AdLog.debug(ToutiaoInterstitial.getTag(), "onAdDismiss");
        ToutiaoInterstitial.sendEvent(ad, "07");
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdClose(ToutiaoInterstitial.getOurBlockId(ad));
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.debug(ToutiaoInterstitial.getTag(), "onAdShow");
        ad.status = 4;
        ToutiaoInterstitial.sendEvent(ad, "05");
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdShow(ToutiaoInterstitial.getOurBlockId(ad), "Toutiao");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Elapsed time is measured from the start time that ToutiaoNativeLoadListener sets just
        // before render() is called.
        AdLog.error(ToutiaoInterstitial.getTag(), "render fail:" + (System.currentTimeMillis() - ToutiaoInterstitial.getStartTime(ad)));
        // A render failure reports code 100102 without sending any event.
        ad.status = 5;
        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdFailed(ToutiaoInterstitial.getOurBlockId(ad), 100102, "Ad render failed.");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.debug(ToutiaoInterstitial.getTag(), "render suc:" + (System.currentTimeMillis() - ToutiaoInterstitial.getStartTime(ad)) + ", width=" + width + ", height=" + height);
        // The status is updated before the listener is called, here and in the other callbacks.
        ad.status = 3;
        ToutiaoInterstitial.sendEvent(ad, "04");

        if (ToutiaoInterstitial.getListener(ad) != null) {
            ToutiaoInterstitial.getListener(ad).onAdReady(ToutiaoInterstitial.getOurBlockId(ad));
        }
    }
}
