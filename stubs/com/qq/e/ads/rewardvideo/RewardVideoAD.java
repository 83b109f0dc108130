// Stand-in for the GDT SDK class RewardVideoAD: a reward video shown as a placeholder over its activity.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adnetworks.AdNetworks;

public class RewardVideoAD {

    /** How long the video plays, in ms. */
    public static final long PLAY_MS = 1000;

    public final Activity activity;
    public final String posId;
    public final RewardVideoADListener listener;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean loaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void loadAD() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.GDT)) {
                listener.onError(new AdError(5004, "No ad fill for " + posId));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Starts now; after {@link #PLAY_MS} the video completes, rewards and closes. One show per load. */
    public void showAD() {
        if (!loaded) {
            AdNetworks.post(() -> listener.onError(new AdError(4014, "No ad loaded for " + posId)));
            return;
        }
        loaded = false;
        AdNetworks.playFullScreen(activity, AdNetworks.GDT, PLAY_MS, () -> AdNetworks.clickGdt(activity, downloadConfirmListener, listener::onADClick), () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("posId", posId);
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}
