// Stand-in for the GDT SDK class UnifiedBannerView: a banner view that shows a placeholder once loaded.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import adnetworks.AdNetworks;

public class UnifiedBannerView extends FrameLayout {

    public final String posId;
    public final UnifiedBannerADListener listener;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean loaded;
    public boolean exposed;
    public boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This is ignored here, while in the GDT SDK the policy decides when an app download asks for
     * confirmation.
     */
    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    /** Answers on the main looper: the placeholder goes in and the banner is received, or no ad. */
    public void loadAD() {
        AdNetworks.post(() -> {
            if (destroyed) {
                return;
            }
            if (!AdNetworks.fills(AdNetworks.GDT)) {
                listener.onNoAD(new AdError(5004, "No ad fill for " + posId));
                return;
            }
            removeAllViews();
            View placeholder = AdNetworks.placeholder(getContext(), AdNetworks.GDT);
            placeholder.setOnClickListener(v -> AdNetworks.clickGdt(getContext(), downloadConfirmListener, listener::onADClicked));
            // A long click stands for the banner's close button.
            placeholder.setOnLongClickListener(v -> {
                listener.onADClosed();
                return true;
            });
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            exposed = false;
            listener.onADReceive();
            exposeIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (loaded && !exposed && !destroyed && isAttachedToWindow()) {
            exposed = true;
            AdNetworks.post(() -> {
                if (!destroyed) {
                    listener.onADExposure();
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
