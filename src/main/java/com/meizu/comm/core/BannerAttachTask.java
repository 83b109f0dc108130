/*
 * Puts a GDT banner's view into a given container. If the banner still has a view, it shows the
 * container and makes that view the container's only child. Otherwise it logs an error and reports
 * status 14 through the banner.
 */
package com.meizu.comm.core;

import android.view.View;
import android.view.ViewGroup;

public class BannerAttachTask implements Runnable {
    public final GdtBannerAd bannerAd;
    public final ViewGroup container;

    public BannerAttachTask(GdtBannerAd bannerAd, ViewGroup container) {
        this.bannerAd = bannerAd;
        this.container = container;
    }

    @Override
    public void run() {
        // A null view means the banner was destroyed. In that case the container's visibility and
        // children are left unchanged.
        if (GdtBannerAd.getBannerView(this.bannerAd) != null) {
            this.container.setVisibility(View.VISIBLE);
            // Old children are removed first, so the container holds only this banner, filling it
            // in both directions.
            this.container.removeAllViews();
            this.container.addView(GdtBannerAd.getBannerView(this.bannerAd), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        AdLog.error(GdtBannerAd.getTag(), "[GDT] Banner view has been destroyed.");
        this.bannerAd.notifyStatus(14, "Banner view has been destroyed.");
    }
}
