// Stand-in for the GDT SDK interface ExpressRewardVideoAdListener: an express reward video's callbacks.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onShow();

    void onExpose();

    void onClick();

    void onVideoComplete();

    void onReward(Map<String, Object> map);

    void onClose();

    void onError(AdError adError);
}
