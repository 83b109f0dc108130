// Stand-in for the Mintegral SDK class MTGBannerView: a banner view that loads a placeholder ad (with a close button when allowed) and logs an impression once it is on a window.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adnetworks.AdNetworks;

public class MTGBannerView extends FrameLayout {

    public boolean allowShowCloseBtn;
    public BannerAdListener bannerAdListener;
    /** The loaded ad's view, null before a load answers. */
    public View adView;
    public TextView closeButton;
    public boolean impressionLogged;

    public MTGBannerView(Context context) {
        super(context);
    }

    /**
     * The size and both ids are ignored here, so the placeholder just fills the view, while the
     * SDK's banner uses them to request and size its ad.
     */
    public void init(BannerSize bannerSize, String placementId, String unitId) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    /**
     * This is ignored here, so the banner never reloads by itself, while the SDK's banner reloads
     * on this interval in seconds.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public void load() {
        AdNetworks.post(() -> {
            if (bannerAdListener == null) {
                return;
            }
            if (!AdNetworks.fills(AdNetworks.MINTEGRAL)) {
                bannerAdListener.onLoadFailed("no ad fill");
                return;
            }
            removeAllViews();
            adView = AdNetworks.placeholder(getContext(), AdNetworks.MINTEGRAL);
            adView.setOnClickListener(v -> {
                if (bannerAdListener != null) {
                    bannerAdListener.onClick();
                }
            });
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (allowShowCloseBtn) {
                closeButton = new TextView(getContext());
                closeButton.setText("×");
                closeButton.setOnClickListener(v -> {
                    if (bannerAdListener != null) {
                        bannerAdListener.onCloseBanner();
                    }
                });
                addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            impressionLogged = false;
            bannerAdListener.onLoadSuccessed();
            logImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    /** Once per loaded ad, when the banner is on a window. */
    private void logImpression() {
        if (adView == null || impressionLogged || !isAttachedToWindow()) {
            return;
        }
        impressionLogged = true;
        AdNetworks.post(() -> {
            if (bannerAdListener != null) {
                bannerAdListener.onLogImpression();
            }
        });
    }

    public void release() {
        removeAllViews();
        adView = null;
        closeButton = null;
        bannerAdListener = null;
    }
}
