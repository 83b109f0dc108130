package com.meizu.comm.core;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

/**
 * Tells the request's listener that every platform of the block failed, with their errors.
 */
public class LoadFailureCallback implements Runnable {
    public final RewardVideoAdAgency host;
    public final BlockLoadRequest request;

    public LoadFailureCallback(RewardVideoAdAgency host, BlockLoadRequest request) {
        this.host = host;
        this.request = request;
    }

    /**
     * The request's listener is cast to RewardVideoAdListener, so it must hold one. The code is
     * always 200201.
     */
    @Override
    public void run() {
        ((RewardVideoAdListener) request.listener).onNoAd(200201, request.getErrorMessage());
    }
}
