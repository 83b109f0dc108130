// Stand-in for the GDT SDK class ExpressInterstitialAD: an interstitial shown as a placeholder over the activity.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import adnetworks.AdNetworks;

public class ExpressInterstitialAD {

    /** How long a shown interstitial stays up before it closes, in ms. */
    public static final long SHOW_MS = 1000;

    public final String posId;
    public final ExpressInterstitialAdListener listener;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean loaded;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption2 option) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void loadFullScreenAD() {
        load();
    }

    public void loadHalfScreenAD() {
        load();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void showHalfScreenAD(Activity activity) {
        show(activity);
    }

    private void load() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.GDT)) {
                listener.onError(new AdError(5004, "No ad fill for " + posId));
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    /** Full and half screen look alike here. Shows and exposes now; after {@link #SHOW_MS} the video completes and the ad closes. */
    private void show(Activity activity) {
        if (!loaded) {
            AdNetworks.post(() -> listener.onError(new AdError(4014, "No ad loaded for " + posId)));
            return;
        }
        loaded = false;
        AdNetworks.playFullScreen(activity, AdNetworks.GDT, SHOW_MS, () -> AdNetworks.clickGdt(activity, downloadConfirmListener, listener::onClick), () -> {
            listener.onShow();
            listener.onExpose();
        }, () -> {
            listener.onVideoComplete();
            listener.onClose();
        });
    }
}
