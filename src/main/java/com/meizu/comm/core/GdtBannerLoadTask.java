/*
 * Creates a GDT UnifiedBannerView for a banner ad, or replaces the existing one, and starts
 * loading it. It initialises the platform with the app key, then detaches and destroys any old
 * view. It builds a new view bound to the banner's third-party block id and listener, applies the
 * download-confirm settings, and calls loadAD.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

public class GdtBannerLoadTask implements Runnable {
    public final GdtBannerAd bannerAd;
    public final Activity activity;

    public GdtBannerLoadTask(GdtBannerAd bannerAd, Activity activity) {
        this.bannerAd = bannerAd;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The SDK is initialised with the app key before any view is created, so the new view is
        // built after it.
        AdConfigUtil.init(this.activity, this.bannerAd.getAppKey());
        // The old view is taken out of its parent before destroy, so no container keeps holding a
        // destroyed view.
        if (GdtBannerAd.getBannerView(this.bannerAd) != null) {
            if (GdtBannerAd.getBannerView(this.bannerAd).getParent() instanceof ViewGroup) {
                ((ViewGroup) GdtBannerAd.getBannerView(this.bannerAd).getParent()).removeView(GdtBannerAd.getBannerView(this.bannerAd));
            }
            GdtBannerAd.getBannerView(this.bannerAd).destroy();
        }
        GdtBannerAd.setBannerView(this.bannerAd, new UnifiedBannerView(this.activity, this.bannerAd.getThirdBlockId(), this.bannerAd.new BannerAdListener(null)));
        GdtBannerAd.getBannerView(this.bannerAd).setDownConfirmPolicy(DownAPPConfirmPolicy.Default);
        // The custom download-confirm listener is set only when the banner asks for it. Otherwise
        // only the default policy set above applies.
        if (GdtBannerAd.isDownloadConfirm(this.bannerAd)) {
            GdtBannerAd.getBannerView(this.bannerAd).setDownloadConfirmListener(AdConfigUtil.downloadConfirmListener);
        }
        GdtBannerAd.getBannerView(this.bannerAd).loadAD();
    }
}
