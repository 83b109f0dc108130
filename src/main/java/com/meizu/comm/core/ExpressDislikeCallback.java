/*
 * Dislike-dialog callback for an express native ad. Cancel and show are only logged under the ad's
 * tag. A selection logs the chosen position, value and enforce flag, then passes the ad and its
 * event listener to handleDislike, so only an actual choice triggers dislike handling.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final ToutiaoExpressNativeAd owner;
    public final LoadEventListener eventListener;

    public ExpressDislikeCallback(ToutiaoExpressNativeAd owner, LoadEventListener eventListener) {
        this.owner = owner;
        this.eventListener = eventListener;
    }

    @Override
    public void onCancel() {
        AdLog.debug(ToutiaoExpressNativeAd.getTag(owner), "#onCancel.");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        AdLog.debug(ToutiaoExpressNativeAd.getTag(owner), "#onSelected: " + position + " , " + value + "， " + enforce);
        ToutiaoExpressNativeAd.handleDislike(owner, eventListener);
    }

    @Override
    public void onShow() {
        AdLog.debug(ToutiaoExpressNativeAd.getTag(owner), "TTExpressNative #onShow");
    }
}
