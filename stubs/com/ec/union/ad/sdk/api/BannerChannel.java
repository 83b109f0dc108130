// Stand-in part of the EC Union SDK: hands banner ads to the ad SDK's BannerAdController.
package com.ec.union.ad.sdk.api;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.comm.core.BannerAdController;
import com.meizu.comm.core.BannerAdDispatcher;

/**
 * The banner is shown in a holder inside the ad's container, so the container's visibility stays
 * the app's. Banner events of the placement become IECAdListener calls; onAdFailed comes when no
 * platform is left (a 12 or 14 with no ad id).
 */
class BannerChannel implements ECAd.ECAdChannel, BannerAdDispatcher.BannerListener {

    final ECAd ad;
    BannerAdController controller;
    boolean ready;

    BannerChannel(ECAd ad) {
        this.ad = ad;
        BannerAdDispatcher.getInstance().addListener(this);
    }

    /** A banner shows as soon as it loads, so loading is showing. */
    @Override
    public void loadAd(String placementId) {
        showAd(placementId);
    }

    @Override
    public void showAd(String placementId) {
        if (controller == null || !controller.blockId.equals(placementId)) {
            if (controller != null) {
                controller.destroy();
            }
            FrameLayout holder = new FrameLayout(ad.activity);
            ad.container().removeAllViews();
            ad.container().addView(holder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            controller = new BannerAdController(ad.activity, placementId, holder);
        }
        controller.request();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onDestroy() {
        BannerAdDispatcher.getInstance().removeListener(this);
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public void onBannerLoad(BannerAdDispatcher.BannerEvent event) {
        onBannerShow(event);
    }

    @Override
    public void onBannerShow(BannerAdDispatcher.BannerEvent event) {
        if (controller == null || !controller.blockId.equals(event.getPlacementId())) {
            return;
        }
        switch (event.getEventCode()) {
            case 11:
                ready = true;
                ad.listener.onAdReady();
                break;
            case 13:
                ad.listener.onAdShow();
                break;
            case 15:
                ad.listener.onAdClick();
                break;
            case 16:
                ready = false;
                ad.listener.onAdDismissed();
                break;
            case 12:
            case 14:
                if (event.getAdId() == null) {
                    ready = false;
                    ad.fail(event.getEventCode(), event.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
