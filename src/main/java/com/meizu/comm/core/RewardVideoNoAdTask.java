/*
 * Runnable that tells a request's listener no ad platform is available, with code 200201. Unlike
 * the loaded task it has no null check, so request.listener must be set.
 */
package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

public class RewardVideoNoAdTask implements Runnable {

    public final RewardVideoAdAgency host;
    public final BlockLoadRequest request;

    public RewardVideoNoAdTask(RewardVideoAdAgency host, BlockLoadRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void run() {
        ((RewardVideoAdListener) request.listener).onNoAd(200201 ,"No ads platform are available, please make sure all of SDK resource was included correctly.");
    }
}
