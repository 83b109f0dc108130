// Stand-in part of the EC Union SDK: hands FEED and INFEED ads to the ad SDK's ExpressNativeAdManager.
package com.ec.union.ad.sdk.api;

import android.view.View;
import android.widget.FrameLayout;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;
import com.meizu.ads.nativead2.ExpressNativeAdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ExpressNativeAdManager per placement. A loaded ad is ready; showing it renders it and puts
 * its view in the ECAd's container; a close takes it out. showAd with no loaded ad loads one and
 * shows it once loaded.
 */
class ExpressNativeChannel implements ECAd.ECAdChannel {

    private final ECAd ad;
    private final Map<String, ExpressNativeAdManager> managers = new HashMap<>();
    private ExpressNativeAd loaded;
    private ExpressNativeAd shown;

    ExpressNativeChannel(ECAd ad) {
        this.ad = ad;
    }

    @Override
    public void loadAd(String placementId) {
        load(placementId, false);
    }

    @Override
    public void showAd(String placementId) {
        if (loaded != null) {
            show();
        } else {
            load(placementId, true);
        }
    }

    @Override
    public boolean isReady() {
        return loaded != null;
    }

    @Override
    public void onDestroy() {
        if (shown != null) {
            shown.destroy();
            shown = null;
        }
        for (ExpressNativeAdManager manager : managers.values()) {
            manager.destroy();
        }
        managers.clear();
    }

    private void load(String placementId, boolean showWhenLoaded) {
        ExpressNativeAdManager manager = managers.get(placementId);
        if (manager == null) {
            AdSlot slot = new AdSlot.Builder().setBlockId(placementId).setAdCount(1)
                    .setExpressViewAcceptedSize(360, 0).build();
            manager = new ExpressNativeAdManager(ad.activity, slot);
            managers.put(placementId, manager);
        }
        manager.loadAd(new ExpressNativeAdManager.ExpressNativeAdListener() {
            @Override
            public void onAdLoaded(List<ExpressNativeAd> ads) {
                loaded = ads.get(0);
                ad.listener.onAdReady();
                if (showWhenLoaded) {
                    show();
                }
            }

            @Override
            public void onAdError(int code, String message) {
                ad.fail(code, message);
            }
        });
    }

    /** Renders the loaded ad; on success its view replaces the container's earlier ad. */
    private void show() {
        final ExpressNativeAd next = loaded;
        loaded = null;
        next.setInteractionListener(new ExpressNativeAd.NativeAdInteractionListener() {
            @Override
            public void onRenderSuccess() {
                if (shown != null && shown != next) {
                    shown.destroy();
                }
                shown = next;
                FrameLayout container = ad.container();
                container.removeAllViews();
                View view = next.getExpressAdView();
                if (view.getParent() == null) {
                    container.addView(view);
                }
            }

            @Override
            public void onRenderFail(int code, String msg) {
                ad.fail(code, msg);
            }

            @Override
            public void onAdShow() {
                ad.listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                ad.listener.onAdClick();
            }

            @Override
            public void onAdClosed() {
                ad.container().removeView(next.getExpressAdView());
                ad.listener.onAdDismissed();
            }
        });
        next.render();
    }
}
