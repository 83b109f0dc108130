/*
 * Wraps a GDT express reward video ad behind AdPlatform. preload checks its inputs, then either
 * reuses a loaded, unshown, unexpired ad or sets loadState 1 and runs GdtExpressLoadTask on
 * TaskExecutor; ExpressVideoListener moves loadState to 3 on load and 4 on close. show needs
 * loadState 3 and an ad, then calls showAd on the main thread, where checkValidity gates
 * rewardVideo.showAD. The callback wrapper is assigned only in preload, so show and the listener
 * depend on a preload having run first.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtExpressBannerAd extends AdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + GdtExpressBannerAd.class.getSimpleName();
    public volatile boolean showRequested = false; //请求显示，异步操作
    public volatile boolean isDestroyed = false;
    public volatile boolean videoCached = false; //是否已缓存

    public Activity activity;
    /**
     * Set only by show; preload's failure and success callbacks report whatever value it holds,
     * which is empty before the first show.
     */
    public String posId = "";
    /**
     * Changed only by applyConfig, which sets it true for an extra config of exactly 1000.
     */
    public boolean showDownloadConfirmDialog = false;
    public ExpressRewardVideoAD rewardVideo;
    public ExpressVideoListener videoListener;
    public ForwardingAdListener callback;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void show(Activity activity, String unused, String posId) {
        // Flagged before the readiness check so that a later SDK onError is reported as a play
        // failure, not a load failure.
        showRequested = true;
        this.activity = activity;
        this.posId = posId != null ? posId : "";
        // Every failure path reports onPlayFailed and then onAdTypeChanged(2).
        if (loadState != 3 || rewardVideo == null) {
            AdLog.e(TAG, "call show() but not ready");
            callback.onPlayFailed(posId);
            callback.onAdTypeChanged(2);
            return;
        }
        // On the main thread showAd runs at once; otherwise it is posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAd();
        } else {
            mainHandler.post(new GdtExpressShowTask(this));
        }
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String unused, AdListener listener) {
        String error;
        AdLog.v(TAG, "preload GDT Express Video : [appKey=" + appKey + ",blockId=" + thirdBlockId + "]");
        // A new forwarding wrapper is made on every preload, so callbacks go to the latest listener.
        callback = new ForwardingAdListener(this, listener);
        // Reset so that errors during this load count as load failures in onError.
        showRequested = false;
        // Each missing input sets loadState 5 and reports code 4001 with a message naming that
        // input.
        if (activity == null) {
            loadState = 5;
            error = ErrorMessages.nullParam("activity");
            callback.onAdLoadFailed(this.posId, 4001, error);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            loadState = 5;
            error = ErrorMessages.nullParam("appKey");
            callback.onAdLoadFailed(this.posId, 4001, error);
            return;
        }
        if (TextUtils.isEmpty(thirdBlockId)) {
            loadState = 5;
            error = ErrorMessages.nullParam("blockId");
            callback.onAdLoadFailed(this.posId, 4001, error);
            return;
        }
        // A loaded ad that hasn't shown or expired is reused: events 03 and 04 and onAdLoaded fire
        // with no new request.
        if (rewardVideo != null && loadState == 3 && !rewardVideo.hasShown() && !isExpired()) {
            reportEvent("03");
            reportEvent("04");
            callback.onAdLoaded(this.posId);
        } else {
            // Any other case, including state 4 after a close, starts a fresh load through
            // TaskExecutor.
            loadState = 1;
            reportEvent("03");
            TaskExecutor.execute(new GdtExpressLoadTask(this, activity, appKey, thirdBlockId));
        }
    }

    @Override
    public void applyConfig(PlatformConfig config) {
        super.applyConfig(config);
        if (config != null) {
            final String configDownloadConfirm = config.getExtraConfig();
            // Only digit strings are parsed: "1000" turns the dialog on, "1" turns it off, and an
            // empty or non-numeric value keeps the previous setting. A digit string beyond int
            // range makes parseInt throw NumberFormatException.
            if(!StringUtils.isEmpty(configDownloadConfirm)
                    && TextUtils.isDigitsOnly(configDownloadConfirm)){
                showDownloadConfirmDialog = Integer.parseInt(configDownloadConfirm) == 1000;
            }
        }

        AdLog.i(TAG, "#init showDownloadConfirmDialog -> " + showDownloadConfirmDialog);
    }

    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type)
                .setPlatformId(getConfig().getPlatformId()).setAdUnitId(getConfig().getAdUnitId()).setSdkVersion("4.351.1221");
        // Events 03 and 04 go out with an empty posId; all other types carry the current posId.
        if (type.equals("03") || type.equals("04")) {
            builder.setPosId("");
        } else {
            builder.setPosId(posId);
        }
        EventReporter.getInstance().report(builder);
    }

    @Override
    public boolean isAvailable() {
        return AdConfigUtil.isSdkAvailable(AdSdk.appContext);
    }

    public String getPlatformName() {
        return "GDT_Express";
    }

    // Treats the ad as expired one second before the SDK's expire timestamp.
    public final boolean isExpired() {
        boolean expired = false;
        // With no ad, isExpired returns false; preload's reuse check tests for null first anyway.
        if (rewardVideo == null) {
            AdLog.e(TAG, "rewardVideo null");
        } else {
            // Example: an expire timestamp of 60000 counts as expired from elapsedRealtime 59000
            // on.
            expired = SystemClock.elapsedRealtime() >= rewardVideo.getExpireTimestamp() - 1000;
        }

        return expired;
    }

    public final void showAd() {
        // SHOWED, NONE_CACHE and OVERDUE each end in a play failure; any other validity falls
        // through to showAD, whose throwables are reported the same way.
        switch (rewardVideo.checkValidity()) {
            case SHOWED:
                AdLog.e(TAG, "once loadAd but show again.");
                callback.onPlayFailed(posId);
                callback.onAdTypeChanged(2);
                return;
            case NONE_CACHE:
                AdLog.e(TAG, "No cache!");
                callback.onPlayFailed(posId);
                callback.onAdTypeChanged(2);
                return;
            case OVERDUE:
                AdLog.e(TAG, "Expired ad!");
                callback.onPlayFailed(posId);
                callback.onAdTypeChanged(2);
                return;
        }

        try {
            rewardVideo.showAD(activity);
        } catch (Throwable e) {
            AdLog.e(TAG, "Unknown error: " + e);
            callback.onPlayFailed(posId);
            callback.onAdTypeChanged(2);
        }
    }

    /**
     * Receives SDK callbacks, updates loadState and forwards them through callback along with the
     * matching event report.
     */
    class ExpressVideoListener implements ExpressRewardVideoAdListener {
        /**
         * Set by onReward and handed to onVideoFinished at close, then reset so the next play
         * starts unrewarded.
         */
        public boolean rewarded = false;

        @Override
        public void onAdLoaded() {
            AdLog.d(TAG, "GDTExpressVideo #onAdLoaded");
            // State 3 is what show and preload's reuse check look for.
            loadState = 3;
            reportEvent("04");
            callback.onAdLoaded(posId);
        }

        @Override
        public void onVideoCached() {
            AdLog.d(TAG, "GDTExpressVideo #onVideoCached");
            videoCached = true;
        }

        @Override
        public void onShow() {
            AdLog.d(TAG, "GDTExpressVideo #onShow");
        }

        @Override
        public void onExpose() {
            AdLog.d(TAG, "GDTExpressVideo #onExpose");
            reportEvent("05");
            callback.onVideoStarted(posId, getPlatformName());
        }

        @Override
        public void onClick() {
            AdLog.d(TAG, "GDTExpressVideo #onClick");
            reportEvent("06");
            callback.onVideoClicked(posId);
        }

        @Override
        public void onClose() {
            AdLog.d(TAG, "GDTExpressVideo #onClose");
            reportEvent("07");
            // State 4 makes the next preload request a new ad instead of reusing this one.
            loadState = 4;
            callback.onAdTypeChanged(1);
            callback.onVideoFinished(posId, rewarded);
            rewarded = false;
        }

        @Override
        public void onError(AdError adError) {
            AdLog.d(TAG, "GDTExpressVideo #onError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
            // showRequested separates errors during play, reported as a play failure, from load
            // errors, reported with code 100102.
            if (showRequested) {
                AdLog.e(TAG, "SHOW ERROR->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                callback.onPlayFailed(posId);
                callback.onAdTypeChanged(2);
            } else {
                AdLog.e(TAG, "ERROR->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                callback.onAdLoadFailed(posId, 100102, adError.getErrorMsg());
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            AdLog.d(TAG, "GDTExpressVideo #onReward : " + map);
            reportEvent("08");
            rewarded = true;
        }

        @Override
        public void onVideoComplete() {
            AdLog.d(TAG, "GDTExpressVideo #onVideoComplete");
        }
    }
}
