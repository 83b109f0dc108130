/*
 * Runs on the main thread, posted by BaiduBannerAdapter.showAd, to move the adapter's banner
 * container into the host view and size the ad inside it. Any throwable marks the banner not shown
 * and reports status 14.
 */
package com.meizu.comm.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaiduBannerShowTask implements Runnable {
    public final BaiduBannerAdapter bannerAd;
    public final ViewGroup container;

    public BaiduBannerShowTask(BaiduBannerAdapter bannerAd, ViewGroup container) {
        this.bannerAd = bannerAd;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            bannerAd.container.removeAllViews();
            // A view may have only one parent, so the container is detached from any earlier host
            // before addView.
            if (bannerAd.container.getParent() != null) {
                ((ViewGroup) bannerAd.container.getParent()).removeView(bannerAd.container);
            }

            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(bannerAd.container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            bannerAd.container.removeAllViews();

            // Host width sets both ad dimensions; a host not yet laid out reports 0, giving a 0 by
            // 0 ad.
            int width = container.getWidth();
            int height = bannerAd.calculateHeight(width);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;

            bannerAd.container.addView(bannerAd.adView, layoutParams);
            bannerAd.adView.setVisibility(View.VISIBLE);
            bannerAd.container.setVisibility(View.VISIBLE);

            bannerAd.shown = true;

            // Only the first successful display reports event 05 and status 13.
            if (bannerAd.isFirstDisplay) {
                AdLog.i(BaiduBannerAdapter.TAG, "First display of baidu banner ads.");
                bannerAd.isFirstDisplay = false;
                bannerAd.reportEvent("05");
                bannerAd.notifyStatus(13);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            bannerAd.shown = false;
            bannerAd.notifyStatus(14, "Internal error!");
        }
    }
}
