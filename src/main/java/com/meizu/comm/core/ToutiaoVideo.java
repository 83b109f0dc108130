/*
 * Adapts ByteDance rewarded video to AdPlatform and reports its progress to an AdListener. preload
 * checks its arguments, sets loadState to 1, reports event 03 and posts ToutiaoVideoLoadTask to
 * the UI thread; loadAd gets a manager and requestRewardVideo sends the request.
 * RewardVideoLoadListener stores the loaded ad, attaches interaction and download listeners and
 * sets loadState 3. The interaction listener then sets 4 on show and 5 on a playback error, and
 * load failures set 5 too. Events 05 to 08 follow show, bar click, verified reward and close. The
 * static accessors let the helper tasks reach these fields.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ToutiaoVideo extends AdPlatform {

    public final static String TAG = LogConstants.LOG_PREFIX + "ToutiaoVideo";
    public TTAdManager adManager;
    public TTRewardVideoAd rewardVideoAd;
    public String appName;
    public Context appContext;
    /**
     * The app's own block id, used in callbacks and events. Only show sets it, so load callbacks
     * before the first show carry its initial value.
     */
    public String ourBlockId = "";
    public int level;
    /**
     * Set by onRewardVerify, read and cleared in onAdClose, and also reachable through the static
     * accessors.
     */
    public volatile boolean rewardVerified = false;
    /**
     * Guards the download toast so it appears once per loaded ad; cleared on each load.
     */
    public volatile boolean downloadStarted = false;
    public AdListener listener;

    // Accessors used by the load and show helpers
    public static TTRewardVideoAd setRewardVideoAd(ToutiaoVideo video, TTRewardVideoAd ad) {
        video.rewardVideoAd = ad;
        return ad;
    }

    public static String describeAdType(ToutiaoVideo video, int adType) {
        return video.getAdTypeName(adType);
    }

    public static void startLoad(ToutiaoVideo video, long start, String appKey, Activity activity, String blockId) {
        video.loadAd(start, appKey, activity, blockId);
    }

    public static void sendEvent(ToutiaoVideo video, String type) {
        video.reportEvent(type);
    }

    public static boolean isRewardVerified(ToutiaoVideo video) {
        return video.rewardVerified;
    }

    public static boolean setRewardVerified(ToutiaoVideo video, boolean rewardVerified) {
        video.rewardVerified = rewardVerified;
        return rewardVerified;
    }

    public static Context getAppContext(ToutiaoVideo video) {
        return video.appContext;
    }

    public static boolean setDownloadStarted(ToutiaoVideo video, boolean downloadStarted) {
        video.downloadStarted = downloadStarted;
        return downloadStarted;
    }

    public static TTRewardVideoAd getRewardVideoAd(ToutiaoVideo video) {
        return video.rewardVideoAd;
    }

    public static AdListener getListener(ToutiaoVideo video) {
        return video.listener;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getOurBlockId(ToutiaoVideo video) {
        return video.ourBlockId;
    }

    public static boolean isDownloadStarted(ToutiaoVideo video) {
        return video.downloadStarted;
    }

    /**
     * Stores the block id before the show task is queued, so every callback from this show reports
     * it.
     */
    @Override
    public void show(Activity activity, String blockId, final String ourBlockId) {
        AdLog.info(TAG, "ToutiaoVideo show-->" + ourBlockId + ", AD instance " + rewardVideoAd);
        this.ourBlockId = ourBlockId;
        execute(new ToutiaoVideoShowTask(this, activity));
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, AdListener adListener) {
        AdLog.info(TAG, "TouTiao preload : [appKey=" + appKey + ",blockId=" + blockId + ",level=" + level + "]");
        // The listener is set before the checks so that a failure reaches the new listener.
        listener = adListener;
        boolean isDone = false;
        // Checks run in order: blockId, appKey, activity. Only the first empty or null one is
        // reported, with code 4001 and loadState 5, and the ourBlockId passed is the value left by
        // the last show.
        if (TextUtils.isEmpty(blockId)) {
            loadState = 5;
            String cause = ErrorMessages.emptyParam("blockId");
            AdLog.error(TAG, cause);
            isDone = true;
            notifyLoadFailed(listener, this.ourBlockId, 4001, cause);
        } else if (TextUtils.isEmpty(appKey)) {
            loadState = 5;
            String cause = ErrorMessages.emptyParam("appKey");
            AdLog.error(TAG, cause);
            isDone = true;
            notifyLoadFailed(listener, this.ourBlockId, 4001, cause);
        } else if (activity == null) {
            loadState = 5;
            String cause = ErrorMessages.emptyParam("activity");
            AdLog.error(TAG, cause);
            isDone = true;
            notifyLoadFailed(listener, this.ourBlockId, 4001, cause);
        }
        if (!isDone) {
            listener = adListener;
        } else {
            return;
        }
        appContext = activity.getApplicationContext();
        // appName is filled from the app name only once, and later preloads keep the first value.
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtils.getAppName(appContext);
        }
        // State 1 and event 03 are set before the load task is queued, so they come before every
        // callback of this load.
        loadState = 1;
        reportEvent("03");
        activity.runOnUiThread(new ToutiaoVideoLoadTask(this, appKey, activity, blockId));
    }

    /**
     * Builds an event with the app and ad ids from getConfig; 03 and 04 go out with an empty block
     * id and every other type with ourBlockId, through the video channel.
     */
    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setEventType(type)
                .setAppId(getConfig().getAppId())
                .setAdId(getConfig().getAdId())
                .setSdkVersion("3.6.1.2");
        if (type.equals("03") || type.equals("04")) {
            builder.setBlockId("");
        } else {
            builder.setBlockId(ourBlockId);
        }
        EventReporter.getInstance().reportVideo(builder);
    }

    @Override
    public boolean isAvailable() {
        return TtAdsInitializer.isSupported();
    }

    /**
     * Returns a log label for the SDK's ad type. 0, 1 and 2 each have a fixed label and any other
     * value gets a fallback, with the number appended in every case.
     */
    public final String getAdTypeName(int adType) {
        switch (adType) {
            case 0:
                return "\u666e\u901a\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + adType;
            case 1:
                return "Playable\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + adType;
            case 2:
                return "\u7eafPlayable\uff0ctype=" + adType;
            default:
                return "\u672a\u77e5\u7c7b\u578b+type=" + adType;
        }
    }

    private class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        @Override
        public void onError(int code, String message) {
            // Code 40018 also writes an extra line to the Android log under its own tag before the
            // common handling.
            if (code == 40018) {
                Log.e("mz_mob_tag","The package names do not match."+message);
            }
            AdLog.error(TAG, "onError:" + code + message);
            loadState = 5;
            if (listener != null) {
                // Every SDK error becomes code 100102 with the SDK code and message in the text,
                // so code 40018 with message "x" gives "code:40018   message:x".
                listener.onAdLoadFailed(ourBlockId, 100102, "code:" + code + "   message:" + message);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            AdLog.verbose(TAG, "onRewardVideoAdLoad\uff0cnot download finished: ");
            // Fresh listeners are attached to each loaded ad, and downloadStarted is cleared so
            // the ad's first download shows the toast again.
            if (ad != null) {
                AdLog.verbose(TAG, "TT\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u7c7b\u578b\uff1a " + getAdTypeName(ad.getRewardVideoAdType()));
                downloadStarted = false;
                rewardVideoAd = ad;
                rewardVideoAd.setShowDownLoadBar(true);
                rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
                rewardVideoAd.setDownloadListener(new DownloadListener());
            }
            // Event 04, state 3 and onAdLoaded follow whether or not ad is null.
            reportEvent("04");
            loadState = 3;
            if (listener != null) {
                listener.onAdLoaded(ourBlockId);
            }
        }

        @Override
        public void onRewardVideoCached() {
            AdLog.verbose(TAG, "onRewardVideoCached");
        }
    }

    private class DownloadListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
            AdLog.debug(TAG, "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            AdLog.debug(TAG, "onDownloadActive: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
            // Shows the toast on the first report with progress, when currBytes is above zero;
            // later reports for the same ad skip it. The appName inside refers to this method's
            // parameter, which hides the field of that name.
            if (!downloadStarted && currBytes > 0) {
                downloadStarted = true;
                Toast.makeText(appContext, "\u5f00\u59cb\u4e0b\u8f7d" + appName, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            AdLog.debug(TAG, "onDownloadPaused: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }


        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            AdLog.debug(TAG, "onDownloadFinished: " + totalBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            AdLog.debug(TAG, "onInstalled: " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            AdLog.debug(TAG, "onDownloadFailed\uff1a" + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }
    }

    /**
     * Gets the manager and sends the request. A null manager becomes code 100101, and any
     * Throwable from the request becomes code 100102. start should come from System.nanoTime,
     * since the logged values subtract it from nanoTime.
     */
    public final void loadAd(long start, String appKey, Activity activity, String blockId) {
        // appName, the app name, is passed to the initializer. The blockId parameter is the code
        // id used for the request.
        adManager = TtAdsInitializer.getAdManager(appKey, appName, activity.getApplicationContext());
        long now = System.nanoTime();
        AdLog.debug("TT End time 1 : " + (now - start));
        if (adManager != null) {
            try {

                requestRewardVideo(activity, blockId, true);
                now = System.nanoTime();
                AdLog.debug("TT End time 2 : " + (now - start));
            } catch (Throwable th) {
                AdLog.warn(TAG, "Unknown error for loadAd ad: " + th);
                loadState = 5;
                if (listener != null) {
                    listener.onAdLoadFailed(ourBlockId, 100102, "Unknown error for loadAd ad: " + th);
                }
            }
        } else {
            AdLog.error(TAG, "TouTiao: Ad platform is not available.");
            loadState = 5;
            if (listener != null) {
                listener.onAdLoadFailed(ourBlockId, 100101, "Ad platform is not available.");
            }

        }
    }

    /**
     * 广告交互监听器，用于接收广告被点击、关闭等事件
     */
    private class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Show sets state 4, reports 05 and tells the listener the video started under the name
         * Toutiao, then reports ad type 1.
         */
        @Override
        public void onAdShow() {
            AdLog.info(TAG, "onAdShow");
            loadState = 4;
            reportEvent("05");
            if (listener != null) {
                listener.onVideoStarted(ourBlockId, "Toutiao");
                listener.onAdTypeChanged(1);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            reportEvent("06");
            if (listener != null) {
                listener.onVideoClicked(ourBlockId);
            }
        }

        /**
         * The reward flag decides event 08, which is sent before 07, and is passed to
         * onVideoFinished. It is cleared only afterwards, so the next show starts unverified.
         */
        @Override
        public void onAdClose() {
            AdLog.info(TAG, "onAdClosed");
            if (rewardVerified) {
                reportEvent("08");
            }
            reportEvent("07");
            if (listener != null) {
                listener.onVideoFinished(ourBlockId, rewardVerified);
            }
            rewardVerified = false;
        }

        @Override
        public void onVideoComplete() {
            AdLog.info(TAG, "onVideoComplete");
        }

        /**
         * A playback error sets state 5 and reports onPlayFailed, then ad type 2.
         */
        @Override
        public void onVideoError() {
            AdLog.verbose(TAG, "#onVideoError");
            loadState = 5;
            if (listener != null) {
                listener.onPlayFailed(ourBlockId);
                listener.onAdTypeChanged(2);
            }
        }

        /**
         * Only the verified flag is kept; amount, name and error fields are just logged.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                   int errorCode, String errorMsg) {
            AdLog.info(TAG, "onRewardVerify:" + rewardVerify + "   " + rewardAmount + "  " + rewardName + " " + errorCode + " " + errorMsg);
            rewardVerified = rewardVerify;
        }

        @Override
        public void onSkippedVideo() {
            AdLog.info(TAG, "onSkippedVideo..");
        }
    }

    /**
     * Builds a request for two ads with codeId as the code id and an express size of the screen
     * width and height from CacheKeyBuilder. adManager must be non-null, which loadAd checks
     * before calling.
     */
    public final void requestRewardVideo(Activity activity, String codeId, boolean adRotation) {

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(CacheKeyBuilder.getScreenWidth(activity), CacheKeyBuilder.getScreenHeight(activity))
                .setAdCount(2)
                .setUserID("user123");

        int orientation = CacheKeyBuilder.getOrientation(activity);
        AdLog.error(TAG, "Orientation=" + orientation + ", Width= " + CacheKeyBuilder.getScreenWidth(activity) + ", Height=" + CacheKeyBuilder.getScreenHeight(activity));
        // Portrait maps to VERTICAL and landscape to HORIZONTAL; any other orientation value
        // leaves the builder's orientation unset.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            builder.setOrientation(TTAdConstant.VERTICAL);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.setOrientation(TTAdConstant.HORIZONTAL);
        }

        // Each request makes a new ad native from the manager, and its results arrive in a new
        // RewardVideoLoadListener.
        adManager.createAdNative(activity)
                .loadRewardVideoAd(builder.build(), new RewardVideoLoadListener());
    }
}
