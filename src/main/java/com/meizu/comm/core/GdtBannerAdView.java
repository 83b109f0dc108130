/*
 * Wraps the SDK's RewardVideoAD as a reward video platform. preload checks its arguments, sets
 * loadState and queues a RewardVideoLoadTask on the TaskExecutor. The static accessors expose the
 * adapter's fields to other classes. The inner RewardVideoListener receives the SDK callbacks,
 * updates loadState, reports events and forwards each step to callback, the ForwardingAdListener
 * that preload builds. preload must run before show or any SDK callback, because all of them call
 * through callback.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Adapter around the classic GDT reward video, loaded by RewardVideoLoadTask. loadState is set to 1
 * while loading, 3 once loaded, 4 after close and 5 on a failure.
 */
public class GdtBannerAdView extends AdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "GdtRewardVideo";
    /**
     * Set by show and cleared by each preload; onError reads it to decide between reporting a
     * failed load and a failed play.
     */
    public volatile boolean showRequested = false;

    /**
     * The caller's block id, set only by show, with null turned into the empty string; callbacks
     * and non-load events carry the value from the last show, or the empty string before any show.
     */
    public String posId = "";
    /**
     * Set only by applyConfig from the extra config, and read through isDownloadConfirmEnabled.
     */
    public boolean showDownloadConfirmDialog = false;
    public RewardVideoAD rewardVideo;
    public RewardVideoListener videoListener;
    /**
     * Built anew on each preload around the caller's listener, so it is null until the first
     * preload.
     */
    public ForwardingAdListener callback;

    // Accessors used by the load task
    public static RewardVideoListener getVideoListener(GdtBannerAdView adapter) {
        return adapter.videoListener;
    }

    public static void setVideoListener(GdtBannerAdView adapter, RewardVideoListener listener) {
        adapter.videoListener = listener;
    }

    public static RewardVideoAD getRewardVideo(GdtBannerAdView adapter) {
        return adapter.rewardVideo;
    }

    public static void setRewardVideo(GdtBannerAdView adapter, RewardVideoAD rewardVideo) {
        adapter.rewardVideo = rewardVideo;
    }

    public static boolean isDownloadConfirmEnabled(GdtBannerAdView adapter) {
        return adapter.showDownloadConfirmDialog;
    }

    public static ForwardingAdListener getCallback(GdtBannerAdView adapter) {
        return adapter.callback;
    }

    public static String getPosId(GdtBannerAdView adapter) {
        return adapter.posId;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener listener) {
        AdLog.v(TAG, "preload GDT Video : [appKey=" + appKey + ",blockId=" + thirdBlockId + "]");
        // Built before the argument checks so that even an argument failure reaches the new
        // listener.
        callback = new ForwardingAdListener(this, listener);
        // Reset here so that an SDK error during this load is reported as a load failure, not as a
        // play failure.
        showRequested = false;
        String error = null;
        // Checks run in the order activity, appKey, blockId, and only the first problem is
        // reported; a null activity with an empty appKey reports the activity.
        if (activity == null) {
            error = ErrorMessages.nullParam("activity");
        } else if (TextUtils.isEmpty(appKey)) {
            error = ErrorMessages.nullParam("appKey");
        } else if (TextUtils.isEmpty(thirdBlockId)) {
            error = ErrorMessages.nullParam("blockId");
        }
        if (error != null) {
            loadState = 5;
            callback.onAdLoadFailed(posId, 4001, error);
            return;
        }
        // Set before the task is queued, so loadState already reads 1 when preload returns.
        loadState = 1;
        reportEvent("03");
        TaskExecutor.execute(new RewardVideoLoadTask(this, activity, appKey, thirdBlockId));
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        showRequested = true;
        posId = ourBlockId != null ? ourBlockId : "";
        // Playing needs onADLoad to have set state 3 and an ad object to exist; after a close (4)
        // or a failure (5), a new preload is needed first.
        if (loadState != 3 || rewardVideo == null) {
            AdLog.e(TAG, "call show() but not ready");
            // Play failure and then type change 2, the same pair onError sends when it fails after
            // show.
            callback.onPlayFailed(posId);
            callback.onAdTypeChanged(2);
            return;
        }
        rewardVideo.showAD();
    }

    @Override
    public void applyConfig(PlatformConfig config) {
        super.applyConfig(config);
        // As in the express video: a digits-only extra of exactly 1000 enables the download dialog.
        if (config != null && !StringUtils.isEmpty(config.getExtraConfig()) && TextUtils.isDigitsOnly(config.getExtraConfig())) {
            showDownloadConfirmDialog = Integer.parseInt(config.getExtraConfig()) == 1000;
        }
    }

    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type)
                .setPlatformId(getConfig().getPlatformId()).setAdUnitId(getConfig().getAdUnitId()).setSdkVersion("4.351.1221");
        // The two load events, "03" from preload and "04" from onADLoad, send an empty pos id;
        // every other type sends posId.
        if (type.equals("03") || type.equals("04")) {
            builder.setPosId("");
        } else {
            builder.setPosId(posId);
        }
        EventReporter.getInstance().report(builder);
    }

    @Override
    public boolean isAvailable() {
        // Depends only on the SDK check against the app context, not on loadState.
        return AdConfigUtil.isSdkAvailable(AdSdk.appContext);
    }

    /**
     * rewarded gathers onReward during one playback and is cleared once onADClose has passed it
     * on.
     */
    class RewardVideoListener implements RewardVideoADListener {
        public boolean rewarded = false;

        @Override
        public void onADLoad() {
            AdLog.d(TAG, "GDTVideo #onADLoad");
            loadState = 3;
            reportEvent("04");
            callback.onAdLoaded(posId);
        }

        @Override
        public void onVideoCached() {
            AdLog.d(TAG, "GDTVideo #onVideoCached");
        }

        @Override
        public void onADShow() {
            AdLog.d(TAG, "GDTVideo #onADShow");
        }

        @Override
        public void onADExpose() {
            AdLog.d(TAG, "GDTVideo #onADExpose");
            reportEvent("05");
            callback.onVideoStarted(posId, "GDT");
        }

        @Override
        public void onADClick() {
            AdLog.d(TAG, "GDTVideo #onADClick");
            reportEvent("06");
            callback.onVideoClicked(posId);
        }

        @Override
        public void onVideoComplete() {
            AdLog.d(TAG, "GDTVideo #onVideoComplete");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            AdLog.d(TAG, "GDTVideo #onReward : " + map);
            reportEvent("08");
            // Only recorded here; the reward reaches the caller with onVideoFinished when the ad
            // closes.
            rewarded = true;
        }

        @Override
        public void onADClose() {
            AdLog.d(TAG, "GDTVideo #onADClose");
            reportEvent("07");
            // State 4 makes the next show fail until another preload has loaded an ad.
            loadState = 4;
            callback.onAdTypeChanged(1);
            // The type change goes out before the finish callback, and rewarded is cleared
            // afterwards so the next playback starts unrewarded.
            callback.onVideoFinished(posId, rewarded);
            rewarded = false;
        }

        @Override
        public void onError(AdError adError) {
            AdLog.e(TAG, "GDTVideo #onError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
            // After show was called, the error counts as a failed play; before that, it counts as
            // a failed load carrying the SDK's message.
            if (showRequested) {
                callback.onPlayFailed(posId);
                callback.onAdTypeChanged(2);
            } else {
                callback.onAdLoadFailed(posId, 100102, adError.getErrorMsg());
            }
        }
    }
}
