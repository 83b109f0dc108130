package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Relays dislike-dialog events; only a selection changes state, the rest just log.
 */
public class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final ExpressNativeAd2 owner;
    public final LoadEventListener ad;

    public ExpressDislikeCallback(ExpressNativeAd2 owner, LoadEventListener ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onCancel() {
        AdLog.debug(ExpressNativeAd2.getTag(owner), "#onCancel.");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        AdLog.debug(ExpressNativeAd2.getTag(owner), "#onSelected: " + position + " , " + value + "， " + enforce);
        // Any selected option, enforced or not, is handled as a dislike of this ad.
        ExpressNativeAd2.handleDislike(owner, ad);
    }

    @Override
    public void onShow() {
        AdLog.debug(ExpressNativeAd2.getTag(owner), "TTExpressNative #onShow");
    }
}
