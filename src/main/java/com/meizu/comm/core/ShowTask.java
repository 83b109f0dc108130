/*
 * Runnable that shows a Baidu banner for the given activity and block id through BaiduBannerAd's
 * static showAd.
 */
package com.meizu.comm.core;

import android.app.Activity;

public class ShowTask implements Runnable {
    public final Activity activity;
    public final String blockId;
    public final BaiduBannerAd owner;

    public ShowTask(BaiduBannerAd owner, Activity activity, String blockId) {
        this.owner = owner;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        BaiduBannerAd.showAd(this.owner, this.activity, this.blockId);
    }
}
