/*
 * Adapter for Mintegral interstitial ads. preload records the listener, block id and unit id and
 * checks its parameters. If all checks pass, it reports event 03, sets status 1 and hands the load
 * to a task on the UI thread. show checks the new block id and posts a show task. The static
 * accessors let those tasks and the Mintegral listener reach the handler, listener and block id.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

public class MintegralInterstitialAd extends AdBaseAdapter {
    public static final String TAG = LogConstants.LOG_PREFIX + MintegralInterstitialAd.class.getSimpleName();
    /**
     * Set by preload, and null until preload runs.
     */
    public InterstitialPlatformListener listener;
    /**
     * Created by initHandler and null until then. show and preload do not create it themselves.
     */
    public MTGInterstitialHandler interstitialHandler = null;
    /**
     * unitId and blockId start empty. Each preload overwrites both, and show overwrites blockId.
     */
    public String unitId = "";
    public String blockId = "";

    public static MTGInterstitialHandler getHandler(MintegralInterstitialAd ad) {
        return ad.interstitialHandler;
    }

    public static void initHandlerFor(MintegralInterstitialAd ad, Activity activity) {
        ad.initHandler(activity);
    }

    public static void reportStatusFor(MintegralInterstitialAd ad, String eventCode) {
        ad.reportStatus(eventCode);
    }

    public static InterstitialPlatformListener getListener(MintegralInterstitialAd ad) {
        return ad.listener;
    }

    public static String getBlockId(MintegralInterstitialAd ad) {
        return ad.blockId;
    }

    public static String getTag() {
        return TAG;
    }

    public final void initHandler(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        // Takes unitId as stored by the last preload, so calling this earlier would pass an empty
        // string.
        params.put("unit_id", unitId);
        params.put(MIntegralConstans.PLACEMENT_ID, "");

        interstitialHandler = new MTGInterstitialHandler(activity,params);
        // The listener gets this adapter, so Mintegral callbacks can reach its listener and block
        // id.
        interstitialHandler.setInterstitialListener(new MintegralInterstitialListener(this));
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        // The new ourBlockId is checked with the old blockId as owner before it replaces it.
        AdLog.info(TAG, "Mintegral showAd: " + ourBlockId);
        isParamInvalid(this.listener, this.blockId, 2, ourBlockId);
        this.blockId = ourBlockId;
        // The show itself runs later on the UI thread, and this method returns before it does.
        activity.runOnUiThread(new ShowInterstitialTask(this));
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, String ourBlockId, InterstitialPlatformListener listener) {
        AdLog.info(TAG, "preload Mintegral : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        this.listener = listener;
        // ourBlockId becomes this adapter's blockId, and thirdBlockId becomes the Mintegral unit id.
        this.blockId = ourBlockId;
        this.unitId = thirdBlockId;
        // Parameter checks run in order and stop at the first failure; only when all of them pass
        // is a real load started.
        boolean invalid = isParamInvalid(this.listener, this.blockId, 2, this.blockId)
                || isParamInvalid(this.listener, this.blockId, 4, appSecret)
                || isParamInvalid(this.listener, this.blockId, 1, appKey)
                || isParamInvalid(this.listener, this.blockId, 3, thirdBlockId)
                || isActivityInvalid(this.listener, this.blockId, activity);
        // If any check fails, nothing more happens here: no 03 event, no status change and no
        // task.
        if (!invalid) {
            reportStatus("03");
            // Status 1 is set before the task is posted, so it is already in place when the UI
            // thread runs the load.
            this.status = 1;
            activity.runOnUiThread(new PreloadInterstitialTask(this, activity, appKey, appSecret));
        }
    }

    public final void reportStatus(String eventCode) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setEventCode(eventCode)
                .setAppId(getConfig().getAppKey())
                .setPlatformId(getConfig().getPlatformId()).setVersion("10.9.02");
        // Events 03 and 04 are sent with an empty block id. Every other code carries the current
        // blockId, for example whatever show last set.
        if (eventCode.equals("03") || eventCode.equals("04")) {
            builder.setBlockId("");
        } else {
            builder.setBlockId(blockId);
        }
        EventReporter.getInstance().report(builder);
    }


    @Override
    public boolean isAvailable() {
        // Availability depends only on the shared Mintegral SDK initializer, not on this adapter's
        // own fields.
        return MintegralSdkInitializer.isAvailable();
    }
}
