/*
 * Adapts the Kuaishou full-screen video to the interstitial platform interface. preload checks its
 * arguments, then on the UI thread asks the SDK load manager for an ad of the numeric block id,
 * and LoadListener keeps the first ad returned. show also runs on the UI thread and plays that ad
 * only when it is loaded and still enabled. InteractionListener turns playback callbacks into
 * events and listener calls. status is 1 while loading, 3 once loaded, 4 after playback starts and
 * 5 after any failure.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * Interstitial (full-screen video) adapter for Kuaishou; load and show run on the UI thread. The
 * Kuaishou position id must be numeric.
 */
public class KuaishouInterstitialAd extends AdBaseAdapter {
    public static final String TAG = LogConstants.LOG_PREFIX + "KuaishouInterstitial";
    /**
     * May be null; every use checks it first.
     */
    public InterstitialPlatformListener listener;
    public KsFullScreenVideoAd videoAd;
    /**
     * The Kuaishou position id, stored only after the argument checks pass.
     */
    public String blockId = "";
    /**
     * The caller's block id, carried by callbacks and by non-load events; each show overwrites it.
     */
    public String ourBlockId = "";

    @Override
    public void preload(final Activity activity, String appKey, String thirdBlockId, String extra, String ourBlockId, InterstitialPlatformListener listener) {
        AdLog.info(TAG, "preload Kuaishou : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        this.listener = listener;
        // Listener and block id are stored before the checks, which receive both.
        this.ourBlockId = ourBlockId;
        // The three checks run in order, and the first that returns true ends preload before any
        // event is sent or status changes.
        if (isParamInvalid(this.listener, this.ourBlockId, 2, ourBlockId)
                || isParamInvalid(this.listener, this.ourBlockId, 3, thirdBlockId)
                || isActivityInvalid(this.listener, this.ourBlockId, activity)) {
            return;
        }
        this.blockId = thirdBlockId;
        reportEvent("03");
        // Set before the UI-thread post, so status already reads 1 before the SDK is called.
        status = 1;
        // preload returns at once; the result arrives later through LoadListener or through the
        // catch below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-numeric position id lands in the catch and fails the load.
                    KsScene scene = new KsScene.Builder(Long.parseLong(blockId)).build();
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new LoadListener());
                } catch (Throwable e) {
                    AdLog.warn(TAG, "Unknown error for load ad: " + e);
                    status = 5;
                    if (KuaishouInterstitialAd.this.listener != null) {
                        KuaishouInterstitialAd.this.listener.onAdFailed(KuaishouInterstitialAd.this.ourBlockId, 100102, "Unknown error for load ad: " + e);
                    }
                }
            }
        });
    }

    @Override
    public void show(final Activity activity, String thirdBlockId, String ourBlockId) {
        AdLog.info(TAG, "Kuaishou show: " + ourBlockId);
        this.ourBlockId = ourBlockId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Playing needs an ad object, status 3 and the SDK reporting the ad still enabled;
                // otherwise status becomes 5 and the listener gets code 1002.
                if (videoAd != null && status == 3 && videoAd.isAdEnable()) {
                    // A fresh interaction listener is attached on every show.
                    videoAd.setFullScreenVideoAdInteractionListener(new InteractionListener());
                    // Orientation follows the activity at the moment of show.
                    boolean landscape = CacheKeyBuilder.isLandscape(activity);
                    videoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(landscape).build());
                    return;
                }
                status = 5;
                if (listener != null) {
                    listener.onAdFailed(KuaishouInterstitialAd.this.ourBlockId, 1002, "Kuaishou is not ready but call show()");
                }
            }
        });
    }

    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type)
                .setPlatformId(getConfig().getPlatformId()).setPlatformName(getConfig().getPlatformName());
        // The load events "03" and "04" send an empty block id; every other type sends ourBlockId.
        builder.setBlockId(type.equals("03") || type.equals("04") ? "" : ourBlockId);
        EventReporter.getInstance().report(builder);
    }

    @Override
    public boolean isAvailable() {
        // Depends only on whether the SDK class can be found at run time, not on status.
        return ClassExistenceChecker.isClassPresent("com.kwad.sdk.api.KsAdSDK");
    }

    class LoadListener implements KsLoadManager.FullScreenVideoAdListener {
        @Override
        public void onError(int code, String msg) {
            AdLog.warn(TAG, "Kuaishou #onError: " + code + ", " + msg);
            status = 5;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, 100102, "code:" + code + "   message:" + msg);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
            // A null or empty list goes through onError with code -1, so it fails with 100102 like
            // an SDK error.
            if (ads == null || ads.isEmpty()) {
                onError(-1, "Ad list is empty.");
                return;
            }
            // Only the first ad of the list is kept.
            videoAd = ads.get(0);
            status = 3;
            reportEvent("04");
            if (listener != null) {
                listener.onAdReady(ourBlockId);
            }
        }
    }

    class InteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onVideoPlayStart() {
            // Status 4 makes a second show of the same ad fail the readiness check.
            status = 4;
            reportEvent("05");
            if (listener != null) {
                listener.onAdShow(ourBlockId, "Kuaishou");
            }
        }

        @Override
        public void onAdClicked() {
            reportEvent("06");
            if (listener != null) {
                listener.onAdClick(ourBlockId);
            }
        }

        @Override
        public void onPageDismiss() {
            // Closing leaves status at 4.
            reportEvent("07");
            if (listener != null) {
                listener.onAdClose(ourBlockId);
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            // A play error reuses code 1002, the same code as a show that finds the ad not ready.
            status = 5;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, 1002, "Play error: " + code + ", " + extra);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            AdLog.debug(TAG, "Kuaishou #onVideoPlayEnd.");
        }
    }
}
