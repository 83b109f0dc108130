/*
 * Adapts ByteDance express interstitial ads to the AdBaseAdapter contract. preload checks its
 * arguments, sizes the express view from the configured size type, reports event 03, sets status 1
 * and posts ToutiaoInterstitialLoadTask to the UI thread. loadExpressAd then requests one ad, with
 * ToutiaoNativeLoadListener as the callback. show records the block id and posts
 * ToutiaoInterstitialShowTask. The public static accessors let those helper classes read and set
 * this adapter's fields, so blockId and the express size must be set by preload before any load
 * runs.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ToutiaoInterstitial extends AdBaseAdapter {

    public static final String TAG = LogConstants.LOG_PREFIX + "ToutiaoInterstitial";
    public Context appContext;
    public String appKey = "";
    public TTAdManager adManager;
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;
    /**
     * Ad network code id for the request, taken from preload's slotId; ourBlockId is the app's own
     * block id used in callbacks and events.
     */
    public String blockId = "";
    /**
     * Express view size passed to the ad request. preload sets it from the size type, for example
     * 320 by 480 when the type is missing or unknown.
     */
    public int expressWidth;
    public int expressHeight;
    public long startTime;
    public InterstitialPlatformListener listener;
    public String ourBlockId="";

    // Accessors used by the load, show and listener helpers
    public static long setStartTime(ToutiaoInterstitial ad, long startTime) {
        ad.startTime = startTime;
        return startTime;
    }

    public static Context getAppContext(ToutiaoInterstitial ad) {
        return ad.appContext;
    }

    public static TTAdManager setAdManager(ToutiaoInterstitial ad, TTAdManager adManager) {
        ad.adManager = adManager;
        return adManager;
    }

    public static TTAdNative setAdNative(ToutiaoInterstitial ad, TTAdNative adNative) {
        ad.adNative = adNative;
        return adNative;
    }

    public static TTNativeExpressAd setExpressAd(ToutiaoInterstitial ad, TTNativeExpressAd expressAd) {
        ad.expressAd = expressAd;
        return expressAd;
    }

    public static void sendEvent(ToutiaoInterstitial ad, String type) {
        ad.reportEvent(type);
    }

    public static TTAdManager getAdManager(ToutiaoInterstitial ad) {
        return ad.adManager;
    }

    public static void bindListeners(ToutiaoInterstitial ad, TTNativeExpressAd expressAd) {
        ad.setInteractionListeners(expressAd);
    }

    public static void startLoading(ToutiaoInterstitial ad) {
        ad.loadExpressAd();
    }

    public static InterstitialPlatformListener getListener(ToutiaoInterstitial ad) {
        return ad.listener;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getOurBlockId(ToutiaoInterstitial ad) {
        return ad.ourBlockId;
    }

    public static TTNativeExpressAd getExpressAd(ToutiaoInterstitial ad) {
        return ad.expressAd;
    }

    public static long getStartTime(ToutiaoInterstitial ad) {
        return ad.startTime;
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        AdLog.info(TAG, "Toutiao2.0 show: " + ourBlockId + ", AD instance " + expressAd);
        isParamInvalid(listener,this.ourBlockId,2,ourBlockId);
        this.ourBlockId=ourBlockId;
        activity.runOnUiThread(new ToutiaoInterstitialShowTask(this, activity, ourBlockId));
    }

    @Override
    public void preload(Activity activity, String appKey, String slotId, String extra,final String ourBlockId,InterstitialPlatformListener listener) {
        AdLog.info(TAG, "preload Toutiao2.0 : [appKey=" + appKey + ",blockId=" + slotId + ",ourBlockId=" + ourBlockId + "]");
        this.listener = listener;
        this.ourBlockId = ourBlockId;
        boolean isDone = false;
        // Checks run in order: block id, app key, slot id, activity. They stop at the first one
        // that returns true, and preload then returns before touching appContext, size or status.
        if (isParamInvalid(this.listener, this.ourBlockId, 2, ourBlockId)
                || isParamInvalid(this.listener,this.ourBlockId,1,appKey)
                || isParamInvalid(this.listener,this.ourBlockId,3,slotId)
                || isActivityInvalid(this.listener,this.ourBlockId,activity)){
            isDone = true;
        }
        if (!isDone) {
            this.listener = listener;
        } else {
            return;
        }
        appContext = activity.getApplicationContext();
        this.blockId = slotId;
        this.appKey = appKey;
        String adSizeTypeStr = getConfig().getSizeType();
        // Type 1 is a square at 88% of screen width in portrait or of screen height in landscape;
        // a portrait width of 1080 gives 950 by 950.
        if ("1".equals(adSizeTypeStr)) {
            if (CacheKeyBuilder.isLandscape(activity)) {
                expressWidth = (int) (CacheKeyBuilder.getScreenHeight(activity) * 0.88f);
            } else {
                expressWidth = (int) (CacheKeyBuilder.getScreenWidth(activity) * 0.88f);
            }
            expressHeight = (int) (expressWidth * 1.0f);
        } else if ("2".equals(adSizeTypeStr)) {
            if (CacheKeyBuilder.isLandscape(activity)) {
                expressWidth = (int) (CacheKeyBuilder.getScreenHeight(activity) * 0.5f);
            } else {
                expressWidth = (int) (CacheKeyBuilder.getScreenWidth(activity) * 0.72f);
            }
            expressHeight = (int) (expressWidth * 3 / 2f);
        } else if ("3".equals(adSizeTypeStr)) {
            if (CacheKeyBuilder.isLandscape(activity)) {
                expressWidth = (int) (CacheKeyBuilder.getScreenHeight(activity) * 0.88f);
            } else {
                expressWidth = (int) (CacheKeyBuilder.getScreenWidth(activity) * 0.88f);
            }
            expressHeight = (int) (expressWidth * 2 / 3f);
        } else {
            expressWidth = 320;
            expressHeight = 480;
        }
        // Event "03" is reported before status becomes 1. reportEvent sends "03" and "04" with
        // an empty block id.
        reportEvent("03");
        status = 1;
        activity.runOnUiThread(new ToutiaoInterstitialLoadTask(this, appKey, activity));
    }

    /**
     * Every loaded ad gets an interaction listener; the download listener is added only when
     * getInteractionType returns 4.
     */
    public final void setInteractionListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new ToutiaoInteractionListener(this));
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new ToutiaoInterstitialDownloadListener(this));
        }
    }

    /**
     * Builds an event with the app and ad ids from getConfig and sends it through the interstitial
     * channel of EventReporter.
     */
    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setEventType(type)
                .setAppId(getConfig().getAppId())
                .setAdId(getConfig().getAdId())
                .setSdkVersion("3.6.1.2");
        if(type.equals("03")||type.equals("04")){
            builder.setBlockId("");
        }else{
            builder.setBlockId(ourBlockId);
        }
        EventReporter.getInstance().reportInterstitial(builder);
    }

    @Override
    public boolean isAvailable() {
        return TtAdsInitializer.isSupported();
    }

    /**
     * Requests one express interstitial using the code id and size that preload stored. adNative
     * must already be set through setAdNative, or this throws NullPointerException.
     */
    public final void loadExpressAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(blockId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")
                .build();
        adNative.loadInteractionExpressAd(adSlot, new ToutiaoNativeLoadListener(this));
    }

}
