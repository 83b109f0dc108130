package com.meizu.comm.core;

/**
 * Makes the banner adapters: the platform id of a config (e.g. "66") is read as its base platform
 * name ("Toutiao"), which names the adapter.
 */
public class BannerAdFactory {
    public static final String TAG = LogConstants.LOG_PREFIX + "BannerAdFactory";
    public static final BannerAdFactory INSTANCE = new BannerAdFactory();

    public static BannerAdFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new adapter for the platform id; null when no banner adapter serves that platform.
     */
    public BaseBannerAd createBannerAd(String platformId) {
        switch (new PlatformIdParser(platformId).getBaseId()) {
            case "Toutiao":
                return new ToutiaoBannerAd();
            case "Baidu":
                return new BaiduBannerAdapter();
            case "Mintegral":
                return new MintegralBannerAdapter();
            case "GDT":
                return new GdtBannerAd();
            default:
                AdLog.w(TAG, "No banner platform for " + platformId);
                return null;
        }
    }
}
