/*
 * Wraps one NativeExpressADView as an ExpressNativeAd. Rendering and the view go straight to the
 * SDK view. The app's listener is wrapped in an ImpressionCountingListener and stored in the
 * adapter's interactionListeners map, keyed by this view.
 */
package com.meizu.comm.core;

import android.view.View;

import com.meizu.ads.nativead2.ExpressNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One GDT express native ad: its view renders through the SDK, whose callbacks reach this ad's
 * listener through the adapter's interactionListeners.
 */
public class GdtExpressNativeAd implements ExpressNativeAd {
    public final GdtExpressNativeAdAdapter adapter;
    public final NativeExpressADView view;
    public final ExpressNativeAdPlatform platform;

    public GdtExpressNativeAd(GdtExpressNativeAdAdapter adapter, NativeExpressADView view, ExpressNativeAdPlatform platform) {
        this.adapter = adapter;
        this.view = view;
        this.platform = platform;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // Replaces any earlier listener for this view; the wrapper counts the impression before
        // calling the app's listener.
        adapter.interactionListeners.put(view, new ImpressionCountingListener(platform, listener));
    }

    @Override
    public void render() {
        view.render();
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void destroy() {
        // The entry is removed before the view is destroyed, so the map stops holding this view
        // and its listener.
        adapter.interactionListeners.remove(view);
        view.destroy();
    }
}
