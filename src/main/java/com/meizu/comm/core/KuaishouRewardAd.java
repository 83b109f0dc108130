/*
 * Adapts the Kuaishou reward video to the reward platform interface. preload checks the block id
 * and activity, stores them and passes a KuaishouLoadTask to execute. show stores the activity and
 * block id and passes a KsRewardShowTask to execute. RewardLoadCallback and
 * RewardInteractionListener turn SDK callbacks into loadState changes, reported events and
 * listener calls, and static accessors expose fields to other classes.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * Reward video adapter for the Kuaishou SDK. KuaishouLoadTask loads the ad of the Kuaishou
 * position and KsRewardShowTask plays it, both on the main thread.
 */
public class KuaishouRewardAd extends AdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "KuaishouRewardAd";

    /**
     * Set by the load callback to the first ad returned; it stays set after playback.
     */
    public KsRewardVideoAd rewardVideoAd;
    public KsLoadManager loadManager;
    public Activity activity;
    public AdListener listener;
    /**
     * The Kuaishou position id of the load, a number.
     */
    public String posId;
    /**
     * The caller's block id, set only by show; before the first show it is empty, so load
     * callbacks and argument failures report an empty id.
     */
    public String blockId = "";
    /**
     * Set on reward verification and cleared after each dismiss, so it covers one playback.
     */
    public volatile boolean rewarded = false;

    // Accessors used by the load and show tasks
    public static Activity getActivity(KuaishouRewardAd ad) {
        return ad.activity;
    }

    public static String getTag() {
        return TAG;
    }

    public static AdListener getListener(KuaishouRewardAd ad) {
        return ad.listener;
    }

    public static String getBlockId(KuaishouRewardAd ad) {
        return ad.blockId;
    }

    /**
     * The Kuaishou position id the load task loads.
     */
    public static String getPosId(KuaishouRewardAd ad) {
        return ad.posId;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener adListener) {
        AdLog.info(TAG, "Kuaishou preload : [appKey=" + appKey + ",blockId=" + thirdBlockId + "]");
        listener = adListener;
        String cause = null;
        // The block id is checked before the activity, and only the first problem is reported; an
        // empty block id with a null activity reports the block id.
        if (TextUtils.isEmpty(thirdBlockId)) {
            cause = ErrorMessages.emptyParam("blockId");
        } else if (activity == null) {
            cause = ErrorMessages.emptyParam("activity");
        }
        if (cause != null) {
            AdLog.error(TAG, cause);
            // Nothing is stored on failure, so activity and posId keep the values of an earlier
            // load.
            loadState = 5;
            notifyLoadFailed(listener, blockId, 4001, cause);
            return;
        }
        this.activity = activity;
        posId = thirdBlockId;
        // State 1 and the start event are set and sent before the task is handed to execute.
        loadState = 1;
        reportEvent("03");
        execute(new KuaishouLoadTask(this));
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        AdLog.info(TAG, "Kuaishou show-->" + ourBlockId);
        // Readiness is not checked here; KsRewardShowTask gets the adapter with the new activity
        // and block id.
        this.activity = activity;
        blockId = ourBlockId;
        execute(new KsRewardShowTask(this));
    }

    @Override
    public boolean isAvailable() {
        // Depends only on the feature flag.
        return DefaultFeatureFlag.getInstance().isEnabled();
    }

    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type)
                .setAppId(getConfig().getAppId()).setAdId(getConfig().getAdId()).setSdkVersion("3.4.2.2");
        // Load events carry no block id, as in the other reward adapters.
        builder.setBlockId(type.equals("03") || type.equals("04") ? "" : blockId);
        EventReporter.getInstance().report(builder);
    }

    class RewardLoadCallback implements KsLoadManager.RewardVideoAdListener {
        public RewardLoadCallback(ConstructorMarker marker) {
        }

        @Override
        public void onError(int code, String msg) {
            AdLog.error(TAG, "onError:" + code + " " + msg);
            // State 5, then code 100102 with the SDK's code and message in the text.
            loadState = 5;
            if (listener != null) {
                listener.onAdLoadFailed(blockId, 100102, "code:" + code + "   message:" + msg);
            }
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
            // A null or empty list is treated as an SDK error with code -1.
            if (ads == null || ads.isEmpty()) {
                onError(-1, "No ad returned.");
                return;
            }
            AdLog.verbose(TAG, "onRewardVideoAdLoad");
            // Only the first ad of the list is kept.
            rewardVideoAd = ads.get(0);
            loadState = 3;
            reportEvent("04");
            if (listener != null) {
                listener.onAdLoaded(blockId);
            }
        }
    }

    class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        public RewardInteractionListener(ConstructorMarker marker) {
        }

        @Override
        public void onVideoPlayStart() {
            AdLog.info(TAG, "onVideoPlayStart");
            // loadState moves to 4 once playback starts.
            loadState = 4;
            reportEvent("05");
            if (listener != null) {
                listener.onVideoStarted(blockId, "Kuaishou");
            }
        }

        @Override
        public void onAdClicked() {
            reportEvent("06");
            if (listener != null) {
                listener.onVideoClicked(blockId);
            }
        }

        @Override
        public void onRewardVerify() {
            AdLog.info(TAG, "onRewardVerify");
            reportEvent("08");
            // Only recorded here; the reward reaches the listener through onVideoFinished at
            // dismiss.
            rewarded = true;
        }

        @Override
        public void onVideoPlayEnd() {
            AdLog.info(TAG, "onVideoPlayEnd");
        }

        @Override
        public void onPageDismiss() {
            AdLog.info(TAG, "onPageDismiss");
            reportEvent("07");
            if (listener != null) {
                // The finish callback with the reward flag comes before the type change, and the
                // flag is cleared even when there is no listener.
                listener.onVideoFinished(blockId, rewarded);
                listener.onAdTypeChanged(1);
            }
            rewarded = false;
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            AdLog.error(TAG, "onVideoPlayError:" + code + " " + extra);
            // State 5, then play failure followed by type change 2, the same pair GdtBannerAdView
            // sends for a failed play.
            loadState = 5;
            if (listener != null) {
                listener.onPlayFailed(blockId);
                listener.onAdTypeChanged(2);
            }
        }
    }
}
