/*
 * Loads a Toutiao splash for a block and later adds its view to the container given to showAd.
 * Status is 1 while loading, 3 once loaded and 5 on error. The listener and our block id are kept
 * on the adapter, so the load callbacks and the later interaction callbacks both report to them.
 * showAd reads the stored splash ad, so loadAd must have succeeded first.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Toutiao splash adapter: loads a Toutiao splash through TTAdNative and shows its view in the
 * container. Toutiao counts down on its own, so the app's skip view is hidden.
 */
public class ToutiaoPlatformAdapter extends SplashAdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "ToutiaoSplash";

    /**
     * Empty until loadAd runs; the callbacks read this field, not the loadAd parameter.
     */
    public String ourBlockId = "";
    public AdEventListener listener;
    public TTSplashAd splashAd;

    @Override
    public void loadAd(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, AdEventListener listener) {
        AdLog.info(TAG, "ToutiaoSplash preload: [appKey=" + appKey + ",thirdBlockId=" + thirdBlockId + "]");
        // Stored before the load starts, so a callback that fires at any point finds them set.
        this.ourBlockId = ourBlockId;
        this.listener = listener;
        status = 1;
        // Asks for a 1080 by 1920 pixel image, a full portrait screen.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(thirdBlockId).setImageAcceptedSize(1080, 1920).build();
        // The manager gets the application context, while the native loader is created from the
        // activity.
        TtAdsInitializer.getAdManager(appKey, thirdBlockId, activity.getApplicationContext()).createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Toutiao's error code and message are passed on unchanged.
                status = 5;
                if (ToutiaoPlatformAdapter.this.listener != null) {
                    ToutiaoPlatformAdapter.this.listener.onAdFailedWithMessage(ToutiaoPlatformAdapter.this.ourBlockId, code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                status = 3;
                splashAd = ad;
                if (ToutiaoPlatformAdapter.this.listener != null) {
                    ToutiaoPlatformAdapter.this.listener.onAdShown(ToutiaoPlatformAdapter.this.ourBlockId);
                }
            }
        });
    }

    @Override
    public void showAd(ViewGroup container, String ourBlockId, String thirdBlockId) {
        // Setting the view to GONE also frees its layout space; a null skip view is left alone.
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
        }
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onAdClicked(ToutiaoPlatformAdapter.this.ourBlockId);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onAdLoaded(ToutiaoPlatformAdapter.this.ourBlockId);
                }
            }

            @Override
            public void onAdTimeOver() {
                // The base class's onAdClosed runs before the listener is told of the close.
                onAdClosed();
                if (listener != null) {
                    listener.onAdClosed(ToutiaoPlatformAdapter.this.ourBlockId);
                }
            }
        });
        // The splash view fills the container in both directions.
        container.addView(splashAd.getSplashView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isSupported() {
        // Support is decided only by the shared initializer.
        return TtAdsInitializer.isSupported();
    }
}
