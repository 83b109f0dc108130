/*
 * Runnable that puts a loaded banner's ad view into a container, or reports status 14 when the
 * banner has no view. It changes views, so under Android's rules it must run on the UI thread.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerShowTask implements Runnable {

    public final ToutiaoBannerAd banner;
    public final Activity activity;
    public final ViewGroup container;

    public BannerShowTask(ToutiaoBannerAd banner, Activity activity, ViewGroup container) {
        this.banner = banner;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void run() {
        if (ToutiaoBannerAd.getAdView(banner) == null) {
            AdLog.error(ToutiaoBannerAd.getTag(), "AD is ready, but view is null");
            banner.notifyStatus(14, "AD is ready, but view is null");
        } else {
            ToutiaoBannerAd.getExpressAd(banner).setDislikeCallback(activity, new BannerDislikeCallback(this));
            ToutiaoBannerAd.setAdRemoved(banner, false);
            // Old children are removed first so only this ad view fills the container at
            // match-parent size.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(ToutiaoBannerAd.getAdView(banner), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
