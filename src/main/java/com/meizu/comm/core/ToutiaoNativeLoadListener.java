/*
 * Handles the result of a Toutiao express ad load for a ToutiaoInterstitial. An error or empty
 * result sets status 5 and reports failure 100102. A non-empty result keeps only the first ad,
 * stores it on the holder with its listeners and start time, and starts rendering, whose outcome
 * arrives through the render callbacks.
 */
package com.meizu.comm.core;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Ad loading callback listener.
 */
public class ToutiaoNativeLoadListener implements TTAdNative.NativeExpressAdListener {

    public final ToutiaoInterstitial adHolder;

    public ToutiaoNativeLoadListener(ToutiaoInterstitial adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onError(int code, String message) {
        // 40018: the app's package name does not match the registered one
        if (code == 40018) {
            Log.e("mz_mob_tag", "Toutiao2.0: The package names do not match." + message);
        }
        AdLog.debug(ToutiaoInterstitial.getTag(), "onError:" + code + "   " + message);
        adHolder.status = 5;
        if (ToutiaoInterstitial.getListener(adHolder) != null) {
            ToutiaoInterstitial.getListener(adHolder).onAdFailed(ToutiaoInterstitial.getOurBlockId(adHolder), 100102, "code:" + code + "   message:" + message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null list and an empty list are treated alike, so no ad is stored and render is never
        // called.
        if (list == null || list.size() == 0) {
            adHolder.status = 5;
            if (ToutiaoInterstitial.getListener(adHolder) != null) {
                ToutiaoInterstitial.getListener(adHolder).onAdFailed(ToutiaoInterstitial.getOurBlockId(adHolder), 100102, "Ad loadAd method is invoked, but ad data list is empty.");
            }
            return;
        }
        AdLog.debug(ToutiaoInterstitial.getTag(), "onInteractionAdLoad");
        // Only the first ad is used; any others in the list are ignored.
        TTNativeExpressAd ttNativeExpressAd = list.get(0);
        ToutiaoInterstitial.bindListeners(adHolder, ttNativeExpressAd);
        ToutiaoInterstitial.setExpressAd(adHolder, ttNativeExpressAd);
        // The ad is stored before rendering because render() is called on the stored instance
        // fetched through getExpressAd.
        ToutiaoInterstitial.setStartTime(adHolder, System.currentTimeMillis());
        ToutiaoInterstitial.getExpressAd(adHolder).render();
    }
}
