/*
 * Handles the result of the Mintegral SDK initialization started by InterstitialLoadTask. On
 * success it creates the owner's reward video handler once and loads it; on failure it sets
 * loadState 5 and reports code 100104 with the SDK message.
 */
package com.meizu.comm.core;

public class SigmobLoadCallback implements MintegralInitListener{
    public final InterstitialLoadTask host;

    public SigmobLoadCallback(InterstitialLoadTask host) {
        this.host = host;
    }

    @Override
    public void success() {
        if (MintegralRewardVideoAdapter.getRewardVideoHandler(host.owner) == null) {
            MintegralRewardVideoAdapter.initHandler(host.owner, host.activity, "", host.adUnitId);
        }

        MintegralRewardVideoAdapter.getRewardVideoHandler(host.owner).load();
    }

    @Override
    public void fail(int errorCode, String message) {
        MintegralRewardVideoAdapter owner = host.owner;
        owner.loadState = 5;
        owner.notifyLoadFailed(MintegralRewardVideoAdapter.getListener(owner), MintegralRewardVideoAdapter.getOurBlockId(host.owner), 100104, message);
    }
}
