/*
 * Runs on the UI thread to show a loaded Toutiao full-screen video. It first attaches a
 * FullScreenInteractionListener built from the owner's current ourBlockId and the given
 * third-party block id, so show, click and close events reach the owner, and then shows the ad.
 */
package com.meizu.comm.core;

import android.app.Activity;

/**
 * Toutiao的全屏视频广告显示任务
 */
public class FullScreenVideoShowTask implements Runnable {

    public final ToutiaoFullScreenVideoAd owner;
    public final String thirdBlockId;
    public final Activity activity;

    public FullScreenVideoShowTask(ToutiaoFullScreenVideoAd owner, String thirdBlockId, Activity activity) {
        this.owner = owner;
        this.thirdBlockId = thirdBlockId;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.videoAd.setFullScreenVideoAdInteractionListener(owner.new FullScreenInteractionListener(owner.ourBlockId, thirdBlockId));
        owner.videoAd.showFullScreenVideoAd(activity);
    }
}
