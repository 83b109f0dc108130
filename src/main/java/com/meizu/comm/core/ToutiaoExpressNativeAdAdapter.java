/*
 * Toutiao express native loader. loadAd checks the slot and keys, stores the Activity and block
 * ID, sets state 1 and reports event 03. It then asks the Toutiao SDK for express ads sized to the
 * slot. The results arrive in a TouTiaoExpressLoadListener that holds the load listener.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;

/**
 * Adapts the Toutiao express native (feed) ads to ExpressNativeAdPlatform; TouTiaoExpressLoadListener wraps
 * each loaded ad as a ToutiaoExpressNativeAd.
 */
public class ToutiaoExpressNativeAdAdapter extends ExpressNativeAdPlatform<ExpressNativeAd> {
    public static final String TAG = LogConstants.LOG_PREFIX + "ExpressTTNativeAdAdapter";
    public Activity activity;

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        AdLog.i(TAG, "[TouTiao] Start to load express native ad: AppKey=" + getAppKey() + "， TPBlockId=" + getThirdBlockId());
        LoadEventListener listener = getLoadListener();
        // A null slot, empty app key or empty third block ID fails at once with state 5 and error
        // 4001, before the Activity or block ID is stored.
        if (adSlot == null || TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            AdLog.e("NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]");
            setState(5);
            if (listener != null) {
                listener.onEvent(new LoadEvent(-1, new AdErrorInfo(4001, "Invalid arguments.")));
            }
            return;
        }
        this.activity = activity;
        setBlockId(adSlot.getBlockId());
        setState(1);
        reportEvent("03");
        // The ad count is clamped to at least 1. A slot asking for 0 ads still requests 1, and one
        // asking for 3 requests 3.
        TtAdsInitializer.getAdManager(getAppKey(), getThirdBlockId(), activity).createAdNative(activity)
                .loadNativeExpressAd(new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                        .setCodeId(getThirdBlockId())
                        .setSupportDeepLink(true)
                        .setAdCount(Math.max(1, adSlot.getAdCount()))
                        .setExpressViewAcceptedSize(adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight())
                        .build(), new TouTiaoExpressLoadListener(this, listener));
    }

    @Override
    public boolean isAvailable() {
        return TtAdsInitializer.isSupported();
    }

    @Override
    public String getSdkVersion() {
        return "3.6.1.2";
    }
}
