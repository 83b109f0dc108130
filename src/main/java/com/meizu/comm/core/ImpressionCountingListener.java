/*
 * Decorates an app listener for an express native ad. Each callback passes through to the delegate
 * when one is set, and onAdShow first sends a show event to the platform's load listener. Either
 * side may be null; with no delegate, callbacks other than the show event are dropped.
 */
package com.meizu.comm.core;

import com.meizu.ads.nativead2.ExpressNativeAd;

/**
 * Passes an express native ad's callbacks to the app's listener; on show it first sends
 * LoadEvent(4, platform) to the platform's load listener, which counts the impression.
 */
public class ImpressionCountingListener implements ExpressNativeAd.NativeAdInteractionListener {
    public final ExpressNativeAdPlatform platform;
    public final ExpressNativeAd.NativeAdInteractionListener delegate;

    public ImpressionCountingListener(ExpressNativeAdPlatform platform, ExpressNativeAd.NativeAdInteractionListener delegate) {
        this.platform = platform;
        this.delegate = delegate;
    }

    @Override
    public void onAdShow() {
        // The load listener hears of the show before the app does; when there is none, only the
        // delegate is called.
        if (platform.getLoadListener() != null) {
            platform.getLoadListener().onEvent(new LoadEvent(4, platform));
        }
        if (delegate != null) {
            delegate.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (delegate != null) {
            delegate.onAdClick();
        }
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public void onRenderFail(int code, String msg) {
        if (delegate != null) {
            delegate.onRenderFail(code, msg);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (delegate != null) {
            delegate.onRenderSuccess();
        }
    }
}
