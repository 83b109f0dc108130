package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Reports no-ad code 200201 to the request's listener.
 */
public class RewardVideoNoAdTask implements Runnable {

    public final RewardVideoAdAgency host;
    public final BlockLoadRequest ad;

    public RewardVideoNoAdTask(RewardVideoAdAgency host, BlockLoadRequest ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) ad.listener).onNoAd(200201 ,"No ads platform are available, please make sure all of SDK resource was included correctly.");
    }
}
