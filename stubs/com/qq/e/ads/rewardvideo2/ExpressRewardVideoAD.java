// Stand-in for the GDT SDK class ExpressRewardVideoAD: a reward video shown as a placeholder over the activity.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

import adnetworks.AdNetworks;

public class ExpressRewardVideoAD {

    /** How long the video plays, in ms. */
    public static final long PLAY_MS = 1000;
    /** How long a loaded video stays valid, in ms. */
    public static final long VALID_MS = 30 * 60 * 1000;

    public final String posId;
    public final ExpressRewardVideoAdListener listener;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean loaded;
    public boolean shown;
    /** On the {@link SystemClock#elapsedRealtime()} clock. */
    public long expireTimestamp;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void loadAD() {
        AdNetworks.post(() -> {
            // Fill is decided locally by AdNetworks.fills here, while the real SDK decides it by
            // an ad request over the network.
            if (!AdNetworks.fills(AdNetworks.GDT)) {
                listener.onError(new AdError(5004, "No ad fill for " + posId));
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public VideoAdValidity checkValidity() {
        if (shown) {
            return VideoAdValidity.SHOWED;
        }
        if (!loaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        return SystemClock.elapsedRealtime() >= expireTimestamp ? VideoAdValidity.OVERDUE : VideoAdValidity.VALID;
    }

    /** Starts now; after {@link #PLAY_MS} the video completes, rewards and closes. */
    public void showAD(Activity activity) {
        if (checkValidity() != VideoAdValidity.VALID) {
            AdNetworks.post(() -> listener.onError(new AdError(4014, "No valid ad to show for " + posId)));
            return;
        }
        shown = true;
        // Here the video always runs for the fixed PLAY_MS and always ends with a reward; a real
        // video plays for its own length.
        AdNetworks.playFullScreen(activity, AdNetworks.GDT, PLAY_MS, () -> AdNetworks.clickGdt(activity, downloadConfirmListener, listener::onClick), () -> {
            listener.onShow();
            listener.onExpose();
        }, () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("posId", posId);
            listener.onReward(reward);
            listener.onClose();
        });
    }
}
