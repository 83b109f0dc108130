package com.meizu.comm.core;

import com.meizu.ads.nativead2.ExpressNativeAd;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers one Mintegral native load: wraps each campaign as an ExpressNativeAdWrapper, and passes
 * the handler's impressions and clicks to the wrapper they belong to.
 */
public class MintegralNativeAdListener implements NativeListener.NativeAdListener {
    public final MintegralInitCallback owner;
    /**
     * Holds every wrapper this listener made, in campaign order. Clicks and impressions are
     * matched against this list.
     */
    public final List<ExpressNativeAdWrapper> wrappers = new ArrayList<>();

    public MintegralNativeAdListener(MintegralInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        MintegralExpressNativeAdAdapter adapter = owner.adapter;
        // An empty list counts as a failure with 100105, as on the other platforms.
        if (campaigns == null || campaigns.isEmpty()) {
            AdLog.error(MintegralExpressNativeAdAdapter.TAG, "[Mintegral] load express native ad success, but ad instance list is empty");
            adapter.setState(5);
            // With no callback, the failure is only logged and the state set.
            if (owner.callback != null) {
                owner.callback.onEvent(new LoadEvent(2, new AdErrorInfo(100105, "Third-party ad platform load ad success, but ad data list is empty.")));
            }
            return;
        }
        List<ExpressNativeAd> ads = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            ExpressNativeAdWrapper wrapper = new ExpressNativeAdWrapper(adapter, campaign, adapter);
            wrappers.add(wrapper);
            ads.add(wrapper);
        }
        // The loaded ads and state 3 are set before the callback so that it can read them. State 4
        // is set only after the callback returns.
        adapter.setLoadedAds(ads);
        adapter.setState(3);
        adapter.reportEvent("04");
        if (owner.callback != null) {
            owner.callback.onEvent(new LoadEvent(1, adapter));
        }
        adapter.setState(4);
    }

    @Override
    public void onAdLoadError(String message) {
        AdLog.error(MintegralExpressNativeAdAdapter.TAG, "[Mintegral] load express native ad failed: " + message);
        owner.adapter.setState(5);
        if (owner.callback != null) {
            owner.callback.onEvent(new LoadEvent(2, new AdErrorInfo(1001, "Mintegral load native ad failed: " + message)));
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        for (ExpressNativeAdWrapper wrapper : wrappers) {
            // Campaigns are matched by identity, not by equals. Every wrapper holding that
            // campaign gets the click.
            if (wrapper.campaign == campaign) {
                wrapper.onAdClick();
            }
        }
    }

    /**
     * The handler names no campaign here; its impressions come in the order the views were
     * registered, so each goes to the first registered wrapper not yet shown.
     */
    @Override
    public void onLoggingImpression(int adSourceType) {
        for (ExpressNativeAdWrapper wrapper : wrappers) {
            if (wrapper.registered && !wrapper.shown) {
                // Each callback shows at most one wrapper. An impression that finds no registered,
                // unshown wrapper is dropped.
                wrapper.onAdShow();
                return;
            }
        }
    }
}
