/*
 * Handles the Toutiao dislike dialog for a banner that a BannerShowTask showed, using that task's
 * banner and container.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Relays the Toutiao banner's dislike-dialog events; a selection removes the banner, the rest just
 * log.
 */
public class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final BannerShowTask task;

    public BannerDislikeCallback(BannerShowTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        AdLog.debug(ToutiaoBannerAd.getTag(), "#onCancel.");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        AdLog.debug(ToutiaoBannerAd.getTag(), "#onSelected: " + position + " , " + value + "， " + enforce);
        // Takes the task's banner out of the task's container, so it disappears without any status
        // being dispatched here.
        ToutiaoBannerAd.removeBannerViews(task.banner, task.container);
    }

    @Override
    public void onShow() {
        AdLog.debug(ToutiaoBannerAd.getTag(), "TTBanner #onShow");
    }
}
