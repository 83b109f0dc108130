/*
 * Wraps a Toutiao full-screen video ad behind the interstitial adapter interface. preload stores
 * the callback and our block id, checks its inputs, sets status 1, reports "03" and runs
 * ToutiaoLoadTask on the UI thread. loadVideoAd then requests the ad through adNative, with
 * FullScreenVideoLoadAdapter receiving the result. show needs a loaded video and status 3, and
 * runs FullScreenVideoShowTask, whose listener reports show, click and close events and forwards
 * them to the stored callback.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Toutiao的全屏视频广告实现 ::
 * 在{@link #preload(Activity, String, String, String, String, InterstitialPlatformListener)} 赋值了一个Listener
 * 全屏视频广告中，实际上只有一个Callback的实例，即{@link #callback}
 * 加载广告{@link #preload(Activity, String, String, String, String, InterstitialPlatformListener)}的时候，
 *      会初始化{@link #callback}和{@link #ourBlockId}
 */
public class ToutiaoFullScreenVideoAd extends AdBaseAdapter {
    public final static String TAG = LogConstants.LOG_PREFIX + ToutiaoFullScreenVideoAd.class.getSimpleName();
    public TTAdManager adManager;
    public TTAdNative adNative;
    public TTFullScreenVideoAd videoAd;
    public String ourBlockId = ""; // store ourBlockId for later action, temporary
    public InterstitialPlatformListener callback;

    @Override
    public boolean isAvailable() {
        return TtAdsInitializer.isSupported();
    }

    /**
     * Status 3 with no video object is lowered to 1 as it is read, so callers of this method never
     * see 3 without a video; show reads the field directly instead.
     */
    @Override
    public int getStatus() {
        // 预加载状态
        if (status == 3 && videoAd == null) {
            status = 1; // 清空状态，重来一遍
        }
        return status;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String extData, String ourBlockId, InterstitialPlatformListener callback) {
        AdLog.info(TAG, "preload Toutiao-CY : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        this.callback = callback;
        this.ourBlockId = ourBlockId;
        {
            boolean hasFatalError = false;
            // The || chain stops calling checks after the first one that returns true. The checks
            // run in this order: our block id, app key, third-party block id, activity.
            hasFatalError = hasFatalError || isParamInvalid(this.callback, this.ourBlockId, 2, this.ourBlockId);
            hasFatalError = hasFatalError || isParamInvalid(this.callback, this.ourBlockId, 1, appKey);
            hasFatalError = hasFatalError || isParamInvalid(this.callback, this.ourBlockId, 3, blockId);
            hasFatalError = hasFatalError || isActivityInvalid(this.callback, this.ourBlockId, activity);
            if (hasFatalError) {
                return;
            }
        }

        // Reached only when every check passes; status goes back to 1 before the load, even if an
        // earlier ad was shown.
        status = 1;
        reportEvent("03");

        activity.runOnUiThread(new ToutiaoLoadTask(this, activity, appKey, blockId));
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        AdLog.info(TAG, "Toutiao VIDEO show: "+ ourBlockId+", AD instance "+ videoAd);
        // ourBlockId is replaced before the ready check, so the failure callback and all later
        // events use the id passed to this call.
        isParamInvalid(callback, this.ourBlockId, 2, ourBlockId);
        this.ourBlockId = ourBlockId;
        // Failure code 1002 is sent when no video is loaded or status is not 3. This includes the
        // case after a show, once onAdShow has set status to 4.
        if (videoAd == null || status != 3) {
            String message = "Toutiao is not ready but call show()";
            AdLog.warn(TAG, message);
            if (callback != null) {
                callback.onAdFailed(this.ourBlockId, 1002, message);
            }
        } else {
            activity.runOnUiThread(new FullScreenVideoShowTask(this, blockId, activity));
        }
    }

    /**
     * 创建头条全屏视频广告
     */
    public final void loadVideoAd(Activity activity, String blockId) {
        // 配置视频为横屏还是竖屏
        int orientation = CacheKeyBuilder.isLandscape(activity.getApplicationContext()) ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL;
        // 下面是全屏视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(blockId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(CacheKeyBuilder.getScreenWidthDp(activity), CacheKeyBuilder.getScreenHeightDp(activity)) // 格式为单位dp
                .setOrientation(orientation)
                .build();
        // 加载全屏视频广告
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadAdapter(this));
    }

    /**
     * Events "03" and "04" carry an empty block id; every other event carries the current
     * ourBlockId. getConfig() must return a config here.
     */
    public final void reportEvent(String event) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setEvent(event)
                .setPlatformName(getConfig().getPlatformName())
                .setPlatformCode(getConfig().getPlatformCode())
                .setSdkVersion("3.6.1.2");
        if (event.equals("03") || event.equals("04")) {
            builder.setBlockId("");
        } else {
            builder.setBlockId(ourBlockId);
        }
        EventReporter.getInstance().report(builder);
    }

    /**
     * Keeps its own copies of both ids for logging, while the callbacks use the outer ourBlockId,
     * which a later show() may have changed.
     */
    class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        public String ourBlockId;
        public String thirdBlockId;

        public FullScreenInteractionListener(String ourBlockId, String thirdBlockId) {
            this.ourBlockId = ourBlockId;
            this.thirdBlockId = thirdBlockId;
        }

        //视频播放完毕
        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onAdClose() {
            // Close reports "07" before telling the callback.
            AdLog.info(getTag(), "onAdClosed() thirdBlock="+thirdBlockId+", ourBlock="+ourBlockId);
            reportEvent("07");
            if (callback != null) {
                callback.onAdClose(ToutiaoFullScreenVideoAd.this.ourBlockId);
            }
        }

        @Override
        public void onAdShow() {
            AdLog.info(getTag(), "onAdShow() thirdBlock="+thirdBlockId+", ourBlock="+ourBlockId);
            // State 4 marks the ad as shown, so getStatus's reset from 3 no longer applies.
            status = 4;
            reportEvent("05");
            if (callback != null) {
                callback.onAdShow(ToutiaoFullScreenVideoAd.this.ourBlockId, "Toutiao_Video");
            }
        }

        //视频栏被点击
        @Override
        public void onAdVideoBarClick() {
            AdLog.info(getTag(), "onAdVideoBarClick() thirdBlock="+thirdBlockId+", ourBlock="+ourBlockId);
            // A click on the video bar is reported as "06" and forwarded as onAdClick.
            reportEvent("06");
            if (callback != null) {
                callback.onAdClick(ToutiaoFullScreenVideoAd.this.ourBlockId);
            }
        }

        //当视频在播放的时候 跳过视频播放
        @Override
        public void onSkippedVideo() {
            // Skipping is only logged; no event is reported and no callback fires.
            AdLog.info(getTag(), "onSkippedVideo thirdBlock="+thirdBlockId+", ourBlock="+ourBlockId);
        }
    }

    /**
     * Static accessors read or assign this adapter's fields; each setter returns the stored value
     * so load and show helpers can use it inline.
     */
    public static TTAdManager getAdManager(ToutiaoFullScreenVideoAd owner) {
        return owner.adManager;
    }

    public static TTAdManager setAdManager(ToutiaoFullScreenVideoAd owner, TTAdManager adManager) {
        return (owner.adManager = adManager);
    }

    public static TTAdNative setAdNative(ToutiaoFullScreenVideoAd owner, TTAdNative adNative) {
        return (owner.adNative = adNative);
    }

    public static TTFullScreenVideoAd setVideoAd(ToutiaoFullScreenVideoAd owner, TTFullScreenVideoAd videoAd) {
        return (owner.videoAd = videoAd);
    }

    public static void loadVideoAd(ToutiaoFullScreenVideoAd owner, Activity activity, String blockId) {
        owner.loadVideoAd(activity, blockId);
    }

    public static void reportEvent(ToutiaoFullScreenVideoAd owner, String event) {
        owner.reportEvent(event);
    }

    public static InterstitialPlatformListener getCallback(ToutiaoFullScreenVideoAd owner) {
        return owner.callback;
    }

    public static String getOurBlockId(ToutiaoFullScreenVideoAd owner) {
        return owner.ourBlockId;
    }

    public static TTFullScreenVideoAd getVideoAd(ToutiaoFullScreenVideoAd owner) {
        return owner.videoAd;
    }

    public static String getTag() {
        return TAG;
    }
}
