package com.meizu.comm.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.meizu.ads.nativead2.ExpressNativeAd;

/**
 * One Kuaishou feed ad as an express ad: the SDK renders its view; show, click and dislike come
 * through KsTemplateAdapter's interaction listener.
 */
public class ExpressNativeAdAdapter implements ExpressNativeAd {
    public final KsTemplateAdapter adapter;
    public final KsFeedAd ad;
    public final ExpressNativeAdPlatform platform;
    public NativeAdInteractionListener listener;
    /**
     * Null until render succeeds, so getExpressAdView returns null before that.
     */
    public View feedView;

    public ExpressNativeAdAdapter(KsTemplateAdapter adapter, KsFeedAd ad, ExpressNativeAdPlatform platform) {
        this.adapter = adapter;
        this.ad = ad;
        this.platform = platform;
    }

    public static NativeAdInteractionListener getListener(ExpressNativeAdAdapter nativeAd) {
        return nativeAd.listener;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // The wrapper, not the app's listener, is bound to the Kuaishou ad and returned by
        // getListener. This is what makes impressions count for this platform.
        this.listener = new ImpressionCountingListener(platform, listener);
        adapter.bindInteractionListener(ad, this.listener);
    }

    /**
     * The view needs a live activity; without one the failure 600103 is posted to the main thread.
     */
    @Override
    public void render() {
        Activity activity = adapter.getActivity();
        // A finishing or destroyed activity counts as missing. The failure is posted, not called,
        // so the caller sees it after render returns.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            TaskExecutor.runOnMainThread(new RenderFailTask(this));
            return;
        }
        feedView = ad.getFeedView(activity);
        // Render success reaches only a listener set before render. Without one, the view is built
        // silently.
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    @Override
    public View getExpressAdView() {
        return feedView;
    }

    @Override
    public void destroy() {
        // Only detaches the view from its parent. feedView and the Kuaishou ad are kept.
        if (feedView != null && feedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
    }
}
