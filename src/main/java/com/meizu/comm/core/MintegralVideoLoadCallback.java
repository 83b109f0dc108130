/*
 * Handles the Mintegral SDK init result for a video slot and acts on the slot's interstitial video
 * adapter. On failure it sets the adapter's status to 5 and reports 100104 with the reason. On
 * success it creates the video handler if none exists yet, then starts a load.
 */
package com.meizu.comm.core;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

public class MintegralVideoLoadCallback implements MintegralInitListener {
    public final MintegralVideoSlot owner;

    public MintegralVideoLoadCallback(MintegralVideoSlot owner) {
        this.owner = owner;
    }

    @Override
    public void fail(int code, String reason) {
        // The status is set before the listener call and is changed even when no listener is
        // registered.
        this.owner.adapter.status = 5;
        if (MintegralInterstitialAdapter.getListener(this.owner.adapter) != null) {
            MintegralInterstitialAdapter.getListener(this.owner.adapter).onAdFailed(MintegralInterstitialAdapter.getBlockId(this.owner.adapter), 100104, reason);
        }
    }

    @Override
    public void success() {
        // The handler is created only on the first success. Later successes reuse it and just call
        // load again.
        if (MintegralInterstitialAdapter.getHandler(this.owner.adapter) == null) {
            // The handler uses the slot's context and unit id, with an empty string as the
            // placement argument.
            MintegralInterstitialAdapter.setHandler(this.owner.adapter, new MTGInterstitialVideoHandler(this.owner.context, "", this.owner.unitId));
            MintegralInterstitialAdapter.getHandler(this.owner.adapter).setRewardVideoListener(this.owner.adapter.new MintegralVideoListener());
        }
        MintegralInterstitialAdapter.getHandler(this.owner.adapter).load();
    }
}
