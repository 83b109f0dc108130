/*
 * Loads and shows a Baidu interstitial for one of our blocks, reporting each stage to the server
 * and to the platform listener. preload checks its inputs, sets status 1, then creates the SDK ad
 * on the UI thread and registers it in AdRouter under the third-party block id. The inner listener
 * moves status to 3 (ready), 4 (shown) or 5 (failed). show proceeds only from status 3 with an ad
 * present, and it sets the showing flag that picks the failure code.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

/**
 * Interstitial adapter for Baidu. The loaded ad is kept by AdRouter under its ad place id; show
 * routes through it on the UI thread (InterstitialShowTask).
 */
public class BaiduInterstitialAd extends AdBaseAdapter {
    public static final String TAG = LogConstants.LOG_PREFIX + "BaiduInterstitial";
    public InterstitialPlatformListener listener;
    public InterstitialAd interstitialAd;
    public String blockId = "";
    public String ourBlockId = "";
    /**
     * Written by preload and show and read in onAdFailed; volatile makes the write visible to
     * whichever thread runs the callback.
     */
    public volatile boolean showing;

    @Override
    public void preload(final Activity activity, String appKey, String thirdBlockId, String extra, String ourBlockId, InterstitialPlatformListener listener) {
        AdLog.info(TAG, "preload Baidu : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        this.listener = listener;
        this.ourBlockId = ourBlockId;
        // listener and ourBlockId are stored first so the checks can report through them; the
        // first failing check ends the preload with blockId, showing and status unchanged.
        if (isParamInvalid(this.listener, this.ourBlockId, 2, ourBlockId)
                || isParamInvalid(this.listener, this.ourBlockId, 3, thirdBlockId)
                || isActivityInvalid(this.listener, this.ourBlockId, activity)) {
            return;
        }
        this.blockId = thirdBlockId;
        // Cleared so that a failure during this load is reported as a load failure (100102), not a
        // show failure.
        this.showing = false;
        reportEvent("03");
        status = 1;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd = new InterstitialAd(activity, blockId);
                interstitialAd.setListener(new BaiduInterstitialListener());
                // Registered under the third-party block id before loading starts; that id is the
                // key InterstitialShowTask is given in show().
                AdRouter.getInstance().interstitials.put(blockId, interstitialAd);
                interstitialAd.loadAd();
            }
        });
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        AdLog.info(TAG, "Baidu show: " + ourBlockId);
        this.ourBlockId = ourBlockId;
        // Only status 3, set by onAdReady, allows a show. For example, a show while the ad is
        // still loading (status 1) moves status to 5 and reports 1002.
        if (interstitialAd == null || status != 3) {
            status = 5;
            if (listener != null) {
                listener.onAdFailed(ourBlockId, 1002, "Baidu is not ready but call show()");
            }
            return;
        }
        showing = true;
        activity.runOnUiThread(new InterstitialShowTask(this, activity, blockId));
    }

    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type)
                .setPlatformId(getConfig().getPlatformId()).setPlatformName(getConfig().getPlatformName());
        // Load events ("03", "04") go out with an empty block id; every later event carries our
        // block id.
        builder.setBlockId(type.equals("03") || type.equals("04") ? "" : ourBlockId);
        EventReporter.getInstance().report(builder);
    }

    @Override
    public boolean isAvailable() {
        return AdRouter.isSdkAvailable(AdSdk.appContext);
    }

    /**
     * Baidu answers load and show failures alike; the showing flag tells them apart (1002 for a
     * show).
     */
    class BaiduInterstitialListener implements InterstitialAdListener {
        @Override
        public void onAdReady() {
            AdLog.info(TAG, "Baidu #onAdReady.");
            status = 3;
            reportEvent("04");
            if (listener != null) {
                listener.onAdReady(ourBlockId);
            }
        }

        @Override
        public void onAdPresent() {
            AdLog.info(TAG, "Baidu #onAdPresent.");
            status = 4;
            reportEvent("05");
            if (listener != null) {
                listener.onAdShow(ourBlockId, "Baidu");
            }
        }

        @Override
        public void onAdClick(InterstitialAd ad) {
            AdLog.info(TAG, "Baidu #onAdClick.");
            reportEvent("06");
            if (listener != null) {
                listener.onAdClick(ourBlockId);
            }
        }

        @Override
        public void onAdDismissed() {
            AdLog.info(TAG, "Baidu #onAdDismissed.");
            reportEvent("07");
            if (listener != null) {
                listener.onAdClose(ourBlockId);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            AdLog.warn(TAG, "Baidu #onAdFailed: " + reason);
            status = 5;
            if (listener != null) {
                // For example, a failure after show() set showing gives 1002, and one during
                // loading gives 100102.
                listener.onAdFailed(ourBlockId, showing ? 1002 : 100102, reason);
            }
        }
    }
}
