/*
 * Adapts one Mintegral campaign to the ExpressNativeAd interface. The caller sets an interaction
 * listener, which is wrapped to count impressions on the platform, then calls render, which needs
 * the adapter's activity. render picks a layout from the slot's accepted height, wires render and
 * close callbacks, and registers the view with the adapter. onAdShow and onAdClick report 05 and
 * 06 to the server before forwarding to the listener. destroy unregisters and drops the view,
 * after which getExpressAdView returns null.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.View;

import com.meizu.ads.nativead2.ExpressNativeAd;
import com.mintegral.msdk.out.Campaign;

/**
 * One Mintegral native campaign as an express ad: render lays it out in a NativeAdView (the card
 * when the slot asks for 100 dp or more of height, else the row with a close button) and
 * registers the view with the adapter's handler for impressions and clicks.
 */
public class ExpressNativeAdWrapper implements ExpressNativeAd {
    public final MintegralExpressNativeAdAdapter adapter;
    public final Campaign campaign;
    public final ExpressNativeAdPlatform platform;
    public NativeAdInteractionListener adListener;
    public NativeAdView<Campaign> nativeAdView;
    public boolean registered;
    public boolean shown;

    public ExpressNativeAdWrapper(MintegralExpressNativeAdAdapter adapter, Campaign campaign, ExpressNativeAdPlatform platform) {
        this.adapter = adapter;
        this.campaign = campaign;
        this.platform = platform;
    }

    public static NativeAdInteractionListener getAdListener(ExpressNativeAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static LoadEventListener getEventListener(ExpressNativeAdWrapper wrapper) {
        return wrapper.platform.getLoadListener();
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        // Must be set before render; otherwise a missing activity in render is reported to no one,
        // since the failure goes only through adListener.
        adListener = new ImpressionCountingListener(platform, listener);
    }

    @Override
    public void render() {
        Activity activity = adapter.getActivity();
        if (activity == null) {
            if (adListener != null) {
                adListener.onRenderFail(600103, "Activity may be destroyed.");
            }
            return;
        }
        // A null slot gives the row layout; otherwise an accepted height of 100 gives the card and
        // 99 gives the row.
        boolean card = adapter.adSlot != null && adapter.adSlot.getExpressViewAcceptedHeight() >= 100;
        nativeAdView = card ? new NativeAdContainer(activity) : new MintegralNativeAdView(activity);
        // Both listeners are attached before render(campaign), so callbacks raised while rendering
        // reach this wrapper.
        nativeAdView.setOnRenderListener(new RenderCallbackForwarder(this));
        nativeAdView.setOnCloseListener(new ExpressAdCloseListener(this));
        nativeAdView.render(campaign);
        // Keeps the adapter's result for the registration; destroy resets it to false.
        registered = adapter.registerView(nativeAdView.getView(), nativeAdView.getClickableViewList(), campaign);
    }

    @Override
    public View getExpressAdView() {
        return nativeAdView != null ? nativeAdView.getView() : null;
    }

    @Override
    public void destroy() {
        // Unregisters and destroys only a view that exists, so destroy before render, or a second
        // destroy, skips the view and just clears the flag.
        if (nativeAdView != null) {
            adapter.unregisterView(nativeAdView.getView(), campaign);
            nativeAdView.destroy();
            nativeAdView = null;
        }
        registered = false;
    }

    public void onAdShow() {
        // Marks the ad as shown before reporting 05 and forwarding.
        shown = true;
        platform.reportEvent("05");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    public void onAdClick() {
        platform.reportEvent("06");
        if (adListener != null) {
            adListener.onAdClick();
        }
    }
}
