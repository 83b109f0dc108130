package com.meizu.comm.core;

import android.app.Activity;

import com.baidu.mobads.AdView;

/**
 * Makes the Baidu banner's own container and a new ad view, which starts loading at once; each
 * new ad reports its first display again.
 */
public class BaiduBannerLoadTask implements Runnable {
    public final BaiduBannerAdapter owner;
    public final Activity activity;

    public BaiduBannerLoadTask(BaiduBannerAdapter owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.container = new BannerContainerLayout(activity);
        owner.isFirstDisplay = true;
        owner.adView = new AdView(activity, owner.getThirdBlockId());
        owner.adView.setListener(owner.adViewListener);
    }
}
