/*
 * Loads template feed ads for one activity and block. The constructor initialises the shared
 * ExpressNativeAdStrategy. loadAd hands the strategy this manager with the slot and turns its
 * LoadEvent back into listener calls. destroy hands the same manager object back to the strategy.
 */
package com.meizu.ads.nativead2;

import android.app.Activity;

import com.meizu.ads.AdSlot;
import com.meizu.comm.core.AdErrorInfo;
import com.meizu.comm.core.ExpressNativeAdStrategy;
import com.meizu.comm.core.LoadEvent;
import com.meizu.comm.core.LoadEventListener;

import java.util.List;

/**
 * 模板信息流广告的入口：按广告位加载广告，结果在主线程回调给 {@link ExpressNativeAdListener}。
 */
public class ExpressNativeAdManager {
    public final Activity activity;
    public final AdSlot adSlot;

    public ExpressNativeAdManager(Activity activity, AdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
        ExpressNativeAdStrategy.getInstance().init();
    }

    /**
     * 加载广告：成功回调 onAdLoaded（广告列表），失败回调 onAdError（错误码和信息）。
     */
    public void loadAd(final ExpressNativeAdListener listener) {
        ExpressNativeAdStrategy.getInstance().loadAd(activity, this, adSlot, new LoadEventListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onEvent(LoadEvent event) {
                // Type 1 means success, and its first argument is the ad list. Any other type
                // reaches the listener only when that argument is an AdErrorInfo; otherwise no
                // callback fires.
                Object result = event.getArgs()[0];
                if (event.getType() == 1) {
                    listener.onAdLoaded((List<ExpressNativeAd>) result);
                } else if (result instanceof AdErrorInfo) {
                    listener.onAdError(((AdErrorInfo) result).getCode(), ((AdErrorInfo) result).getMessage());
                }
            }
        });
    }

    public void destroy() {
        ExpressNativeAdStrategy.getInstance().destroy(this);
    }

    /**
     * 加载结果回调
     */
    public interface ExpressNativeAdListener {
        void onAdLoaded(List<ExpressNativeAd> ads);

        void onAdError(int code, String message);
    }
}
