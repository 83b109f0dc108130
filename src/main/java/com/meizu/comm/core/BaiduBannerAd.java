/*
 * Adapts the Baidu reward video SDK to AdPlatform. preload checks its inputs, then makes and loads
 * a fresh RewardVideoAd. show records our block id and posts ShowTask to the main thread. The
 * inner VideoListener turns SDK callbacks into loadState changes, reported events and AdListener
 * calls. showRequested and rewarded are shared between show, showAd and those callbacks.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.rewardvideo.RewardVideoAd;

/**
 * Reward video adapter for the Baidu SDK. Each preload makes a new ad object; show posts ShowTask
 * to the main thread. loadState is 1 while loading, 3 once loaded, 4 once playing and 5 on a
 * failure.
 */
public class BaiduBannerAd extends AdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "BaiduRewardVideo";

    public RewardVideoAd rewardVideoAd;
    public AdListener listener;
    /**
     * Stays empty until show sets it, so load callbacks and early load failures that come before
     * any show carry an empty block id.
     */
    public String blockId = "";
    /**
     * Decides whether an SDK failure is reported as a play failure or as a load failure.
     */
    public volatile boolean showRequested = false;
    /**
     * Set by playCompletion, then read and cleared on close, so each close reports whether that
     * play reached its end.
     */
    public volatile boolean rewarded = false;

    public static void showAd(BaiduBannerAd ad, Activity activity, String blockId) {
        // Only a loaded ad that the SDK still holds can be shown.
        if (ad.loadState == 3 && ad.rewardVideoAd != null && ad.rewardVideoAd.isReady()) {
            ad.rewardVideoAd.show();
            return;
        }
        AdLog.e(TAG, "call show() but not ready");
        // When the ad is not ready, this marks the load failed and reports a play failure followed
        // by adTypeChanged(2), the same pair onAdFailed sends after a show.
        ad.loadState = 5;
        if (ad.listener != null) {
            ad.listener.onPlayFailed(blockId);
            ad.listener.onAdTypeChanged(2);
        }
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener adListener) {
        AdLog.info(TAG, "Baidu preload : [appKey=" + appKey + ",blockId=" + thirdBlockId + "]");
        listener = adListener;
        // The block id is checked before the activity. Either failure sets state 5 and reports
        // code 4001 without touching the SDK.
        String cause = null;
        if (TextUtils.isEmpty(thirdBlockId)) {
            cause = ErrorMessages.emptyParam("blockId");
        } else if (activity == null) {
            cause = ErrorMessages.emptyParam("activity");
        }
        if (cause != null) {
            AdLog.error(TAG, cause);
            loadState = 5;
            notifyLoadFailed(listener, blockId, 4001, cause);
            return;
        }
        // Cleared here so that a failure of this new load is reported as a load failure, not as a
        // play failure of an earlier show.
        showRequested = false;
        loadState = 1;
        reportEvent("03");
        // Each preload replaces the previous ad object.
        rewardVideoAd = new RewardVideoAd(activity, thirdBlockId, new VideoListener());
        rewardVideoAd.load();
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        AdLog.info(TAG, "Baidu show-->" + ourBlockId);
        // Stored before the show is posted, so the callbacks of this play carry our block id.
        blockId = ourBlockId;
        showRequested = true;
        execute(new ShowTask(this, activity, ourBlockId));
    }

    @Override
    public boolean isAvailable() {
        return AdRouter.isSdkAvailable(AdSdk.appContext);
    }

    public final void reportEvent(String type) {
        // Needs a config applied first, since the app and ad ids come from getConfig().
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type)
                .setAppId(getConfig().getAppId()).setAdId(getConfig().getAdId()).setSdkVersion("5.8.1");
        // Load events carry no block id, as in the other reward adapters.
        builder.setBlockId(type.equals("03") || type.equals("04") ? "" : blockId);
        EventReporter.getInstance().report(builder);
    }

    class VideoListener implements RewardVideoAd.RewardVideoAdListener {
        @Override
        public void onVideoDownloadSuccess() {
            AdLog.info(TAG, "onVideoDownloadSuccess");
            loadState = 3;
            reportEvent("04");
            if (listener != null) {
                listener.onAdLoaded(blockId);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            AdLog.error(TAG, "onAdFailed: " + reason);
            loadState = 5;
            if (listener == null) {
                return;
            }
            if (showRequested) {
                listener.onPlayFailed(blockId);
                listener.onAdTypeChanged(2);
            } else {
                // Example: if the SDK fails before any show, the owner gets onAdLoadFailed with
                // code 100102 and the SDK's reason.
                listener.onAdLoadFailed(blockId, 100102, reason);
            }
        }

        @Override
        public void onAdShow() {
            AdLog.info(TAG, "onAdShow");
            loadState = 4;
            reportEvent("05");
            if (listener != null) {
                listener.onVideoStarted(blockId, "Baidu");
            }
        }

        @Override
        public void onAdClick() {
            reportEvent("06");
            if (listener != null) {
                listener.onVideoClicked(blockId);
            }
        }

        @Override
        public void playCompletion() {
            AdLog.info(TAG, "playCompletion");
            reportEvent("08");
            rewarded = true;
        }

        @Override
        public void onAdClose(float playScale) {
            AdLog.info(TAG, "onAdClose: " + playScale);
            reportEvent("07");
            if (listener != null) {
                // The reward flag goes out before adTypeChanged(1); rewarded is then reset, so the
                // next play starts unrewarded.
                listener.onVideoFinished(blockId, rewarded);
                listener.onAdTypeChanged(1);
            }
            rewarded = false;
        }
    }
}
