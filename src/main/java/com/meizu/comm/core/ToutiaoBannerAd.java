/*
 * Loads and shows a Toutiao express banner inside the container held by the view holder. loadAd
 * checks the app key and third-party block id, moves to state 10 and posts a BannerLoadTask to the
 * container. That task measures the container, fetches the ad manager and requests one express ad
 * sized to the measurement. NativeExpressListener keeps the first returned ad, binds its listeners
 * and renders it, and showAd later needs state 11 and a loaded ad.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 头条Banner广告实现
 */
public class ToutiaoBannerAd extends BaseBannerAd {
    public final static String TAG = LogConstants.LOG_PREFIX + ToutiaoBannerAd.class.getSimpleName();
    public TTAdManager adManager;

    /**
     * Set to true by the first removeBannerViews call and never reset in this class, so later
     * removals do nothing.
     */
    public volatile boolean adRemoved;
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;
    public View adView; // 广告视图
    /**
     * Filled with the device id on the first loadAd that finds it empty, then kept across later
     * loads.
     */
    public String requestId;
    public int adWidth; // 以dp为单位
    public int adHeight; // 以dp为单位
    /**
     * Stamped just before render() in onNativeExpressAdLoad; readable through getLoadStartTime.
     */
    public long loadStartTime;

    @Override
    public boolean isAvailable() {
        return TtAdsInitializer.isSupported();
    }

    @Override
    public String getPlatformName() {
        return "Toutiao";
    }

    @Override
    public String getSdkVersion() {
        return "3.6.1.2";
    }

    @Override
    public void loadAd(@NonNull Activity activity) {
        // A missing app key or block id fails at once with state 12 and the message, before state
        // 10 is set or any request is posted.
        if (TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            AdLog.warn(msg);
            notifyStatus(12, msg);
            return;
        }
        AdLog.debug(TAG, String.format("[Toutiao] Load banner ad tpAppKey=%s, tpBlockId=%s", getAppKey(), getThirdBlockId()));

        // 直接切换到预加载状态
        notifyStatus(10);

        if (StringUtils.isEmpty(requestId)) {
            requestId = AppUtils.getDeviceId(activity);
        }

        AdLog.verbose("TT Start time : " + System.nanoTime());

        // Posting to the container runs BannerLoadTask later on the UI thread, which measures the
        // container as it is at that moment. getViewHolder() must already hold a container.
        ViewGroup container = this.getViewHolder().getContainer();
        container.post(new BannerLoadTask(this, container, activity));
    }

    @Override
    public void showAd(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Showing needs state 11 and an express ad from onNativeExpressAdLoad; otherwise state 14
        // is reported and nothing is shown. The show itself is always run on the main thread.
        if (getState() == 11 && expressAd != null) {
            AdLog.debug(TAG, String.format("[Toutiao] Show banner ad tpAppKey=%s, tpBlockId=%s", getAppKey(), getThirdBlockId()));
            TaskExecutor.runOnMainThread(new BannerShowTask(this, activity, container));
        } else {
            AdLog.warn(TAG, "AD is no ready, but call show");
            notifyStatus(14, "AD is no ready, but call show");
        }
    }

    /**
     * Requests a single ad sized to the last measureAdSize result, so the container must be
     * measured before the slot is built.
     */
    public final AdSlot buildAdSlot() {
        return new AdSlot.Builder()
                .setCodeId(getThirdBlockId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight) // 单位是dp
                .setImageAcceptedSize(640, 320) // 兜底
                .setUserID("user123")
                .build();
    }

    /**
     * Example: a container with width and height 0 gives 320 by 50 dp. A width wider than the
     * screen in dp is cut to the screen width, while the height has no upper limit.
     */
    public final void measureAdSize(ViewGroup container) {
        adWidth = DensityUtil.px2dp(container.getContext(), container.getWidth());
        adHeight = DensityUtil.px2dp(container.getContext(), container.getHeight());
        if (adWidth <= 0) {
            adWidth = 320;
        } else {
            final int maxWidth = (int) CacheKeyBuilder.getScreenWidthDp(container.getContext());
            if (adWidth > maxWidth) {
                adWidth = maxWidth;
            }
        }
        if (adHeight <= 0) {
            adHeight = 50;
        }
    }

    /**
     * Only the first call clears the container, reports "07" and sets state 16; later calls do
     * nothing.
     */
    public final void removeBannerViews(@NonNull ViewGroup container) {
        if (!adRemoved) {
            adRemoved = true;
            container.removeAllViews();
            reportEvent("07");
            notifyStatus(16);
        }
    }

    /**
     * Reports "07" and sets state 16 only if removeBannerViews has not already done so.
     */
    @Override
    public void onDestroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (!adRemoved) {
            reportEvent("07");
            notifyStatus(16);
        }
    }

    /**
     * Every ad gets the interaction adapter; only interaction type 4 also gets a
     * BannerDownloadListener.
     */
    public final void bindListeners(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new ExpressAdInteractionAdapter(this));
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(new BannerDownloadListener(this));
        }
    }

    class NativeExpressListener implements TTAdNative.NativeExpressAdListener {

        /**
         * 当广告请求失败时的回调
         */
        @Override
        public void onError(int errorCode, String message) {
            // Error 40018 is also logged under a fixed tag as a package-name mismatch; every error
            // then moves to state 12 with the returned message.
            if (errorCode == 40018) {
                Log.e("mz_mob_tag", "Toutiao: The package names do not match." + message);
            }
            AdLog.warn(getTag(), "onError, errorCode " + errorCode + ", msg " + message);
            notifyStatus(12, message);
        }

        /**
         * 当广告加载成功时的回调
         */
        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            AdLog.debug(getTag(), "#onNativeExpressAdLoad " + list);

            // A null or empty list counts as a load failure with state 12.
            if (list == null || list.size() == 0) {
                notifyStatus(12, "Ad loadAd method is invoked, but ad data list is empty.");
                return;
            }

            // Only the first ad is kept. The slide interval and listeners are applied before
            // render() so that the render and interaction events reach this object.
            expressAd = list.get(0);
            expressAd.setSlideIntervalTime(getSlideInterval());

            bindListeners(expressAd);

            loadStartTime = System.currentTimeMillis();
            expressAd.render();
        }
    }

    /**
     * Measures the container, gets the ad manager and starts the banner express load, on the UI
     * thread.
     */
    static class BannerLoadTask implements Runnable {
        public final ToutiaoBannerAd owner;
        public final ViewGroup container;
        public final Activity activity;

        BannerLoadTask(ToutiaoBannerAd owner, ViewGroup container, Activity activity) {
            this.owner = owner;
            this.container = container;
            this.activity = activity;
        }

        /**
         * Order matters: measureAdSize sets the width and height that getAdSlot reads, and the
         * manager and native object are stored on the owner as they are obtained.
         */
        @Override
        public void run() {
            measureAdSize(owner, container);
            TTAdManager adManager = setAdManager(owner, TtAdsInitializer.getAdManager(owner.getAppKey(), owner.getThirdBlockId(), activity.getApplicationContext()));
            setAdNative(owner, adManager.createAdNative(activity)).loadBannerExpressAd(getAdSlot(owner), owner.new NativeExpressListener());
        }
    }

    /**
     * Static accessors assign or read owner fields; each setter returns the value it stored, so
     * nested tasks can chain the call.
     */
    public static TTAdManager setAdManager(ToutiaoBannerAd owner, TTAdManager adManager) {
        return (owner.adManager = adManager);
    }

    public static TTAdNative setAdNative(ToutiaoBannerAd owner, TTAdNative adNative) {
        return (owner.adNative = adNative);
    }

    public static TTNativeExpressAd getExpressAd(ToutiaoBannerAd owner) {
        return owner.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(ToutiaoBannerAd owner, TTNativeExpressAd expressAd) {
        return (owner.expressAd = expressAd);
    }

    public static long setLoadStartTime(ToutiaoBannerAd owner, long loadStartTime) {
        return (owner.loadStartTime = loadStartTime);
    }

    public static boolean setAdRemoved(ToutiaoBannerAd owner, boolean adRemoved) {
        return (owner.adRemoved = adRemoved);
    }

    public static View setAdView(ToutiaoBannerAd owner, View adView) {
        return (owner.adView = adView);
    }

    public static long getLoadStartTime(ToutiaoBannerAd owner) {
        return owner.loadStartTime;
    }

    public static void measureAdSize(ToutiaoBannerAd owner, ViewGroup container) {
        owner.measureAdSize(container);
    }

    public static void removeBannerViews(ToutiaoBannerAd owner, ViewGroup container) {
        owner.removeBannerViews(container);
    }

    public static void bindListeners(ToutiaoBannerAd owner, TTNativeExpressAd expressAd) {
        owner.bindListeners(expressAd);
    }

    public static int getAdWidth(ToutiaoBannerAd owner) {
        return owner.adWidth;
    }

    public static int getAdHeight(ToutiaoBannerAd owner) {
        return owner.adHeight;
    }

    public static TTAdManager getAdManager(ToutiaoBannerAd owner) {
        return owner.adManager;
    }

    public static String getRequestId(ToutiaoBannerAd owner) {
        return owner.requestId;
    }

    public static TTAdNative getAdNative(ToutiaoBannerAd owner) {
        return owner.adNative;
    }

    public static AdSlot getAdSlot(ToutiaoBannerAd owner) {
        return owner.buildAdSlot();
    }

    public static View getAdView(ToutiaoBannerAd owner) {
        return owner.adView;
    }

    public static String getTag() {
        return TAG;
    }
}
