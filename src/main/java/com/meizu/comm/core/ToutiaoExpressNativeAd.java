/*
 * Wraps one loaded Toutiao express ad and acts as its SDK interaction listener. The constructor
 * registers this object for interaction and dislike events, and for download events when the ad is
 * a download ad. Shows and clicks are reported to the platform as events 05 and 06 before they
 * reach the app's listener. Render results go only to the listener. The app's listener is stored
 * wrapped in an ImpressionCountingListener.
 */
package com.meizu.comm.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meizu.ads.nativead2.ExpressNativeAd;

/**
 * One Toutiao express native ad: the SDK renders its view and reports show, click and render; a
 * dislike closes it.
 */
public class ToutiaoExpressNativeAd implements ExpressNativeAd, TTNativeExpressAd.ExpressAdInteractionListener {
    public static final String TAG = LogConstants.LOG_PREFIX + "ExpressTTNativeAdInstance";
    public final ToutiaoExpressNativeAdAdapter adapter;
    public final TTNativeExpressAd ad;
    public final ExpressNativeAdPlatform platform;
    /**
     * Null until setInteractionListener runs. Before then, shows and clicks are still reported to
     * the platform but reach no app listener.
     */
    public NativeAdInteractionListener listener;

    public ToutiaoExpressNativeAd(ToutiaoExpressNativeAdAdapter adapter, TTNativeExpressAd ad, ExpressNativeAdPlatform platform) {
        this.adapter = adapter;
        this.ad = ad;
        this.platform = platform;
        ad.setExpressInteractionListener(this);
        // The dislike callback uses the adapter's Activity, which loadAd stores before the load
        // starts.
        ad.setDislikeCallback(adapter.activity, new ExpressDislikeCallback(this, platform.getLoadListener()));
        // Only a download ad (type 4) reports download progress.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new ExpressDownloadListener(this));
        }
    }

    public static NativeAdInteractionListener getListener(ToutiaoExpressNativeAd nativeAd) {
        return nativeAd.listener;
    }

    public static String getTag(ToutiaoExpressNativeAd nativeAd) {
        return TAG;
    }

    /**
     * A dislike is reported as event 07, closes the ad on the main thread and sends LoadEvent(6).
     */
    public static void handleDislike(ToutiaoExpressNativeAd nativeAd, LoadEventListener eventListener) {
        nativeAd.platform.reportEvent("07");
        // The close is posted to the main thread, but LoadEvent(6) is sent at once on this thread,
        // so the event listener can hear it before the ad is closed.
        TaskExecutor.runOnMainThread(new ExpressCloseTask(nativeAd));
        if (eventListener != null) {
            eventListener.onEvent(new LoadEvent(6));
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // The stored value is always a new wrapper, so the null checks below pass once any
        // listener has been set.
        this.listener = new ImpressionCountingListener(platform, listener);
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public View getExpressAdView() {
        return ad.getExpressAdView();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.debug(TAG, "Click ads success...");
        // The platform event is reported before the app's listener hears of the click, and
        // likewise for shows below.
        platform.reportEvent("06");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.debug(TAG, "Display ads success...");
        platform.reportEvent("05");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.error(TAG, "Render ads failed: " + code + ", " + msg);
        if (listener != null) {
            listener.onRenderFail(code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.debug(TAG, "Render ads success...");
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }
}
