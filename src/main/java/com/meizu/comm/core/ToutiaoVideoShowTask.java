package com.meizu.comm.core;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Shows ToutiaoVideo's loaded ad on the main thread; without an ad it reports a play failure.
 */
public class ToutiaoVideoShowTask implements Runnable {
    public final ToutiaoVideo video;
    public final Activity activity;

    public ToutiaoVideoShowTask(ToutiaoVideo video, Activity activity) {
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void run() {
        TTRewardVideoAd ad = ToutiaoVideo.getRewardVideoAd(video);
        // A load can report success with a null ad, so the ad is checked here.
        if (ad != null) {
            ad.showRewardVideoAd(activity);
            return;
        }
        AdLog.error(ToutiaoVideo.getTag(), "ToutiaoVideo show, but no ad was loaded.");
        // loadState becomes 5 even without a listener; with one, the play failure is reported
        // before onAdTypeChanged(2).
        video.loadState = 5;
        if (ToutiaoVideo.getListener(video) != null) {
            ToutiaoVideo.getListener(video).onPlayFailed(ToutiaoVideo.getOurBlockId(video));
            ToutiaoVideo.getListener(video).onAdTypeChanged(2);
        }
    }
}
