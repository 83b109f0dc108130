package com.meizu.comm.core;

import android.app.Activity;

/**
 * Runnable that forwards to BaiduBannerAd.showAd for the given activity and block id.
 */
public class ShowTask implements Runnable {
    public final Activity activity;
    public final String blockId;
    public final BaiduBannerAd owner;

    public ShowTask(BaiduBannerAd owner2, Activity activity2, String blockId2) {
        this.owner = owner2;
        this.activity = activity2;
        this.blockId = blockId2;
    }

    @Override
    public void run() {
        BaiduBannerAd.showAd(this.owner, this.activity, this.blockId);
    }
}
