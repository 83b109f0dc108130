package com.meizu.comm.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the banner adapters: the platform id of a config (e.g. "66") is read as its base platform
 * name ("Toutiao"), which names the adapter class.
 */
public class BannerAdFactory {
    public static final String TAG = LogConstants.LOG_PREFIX + "BannerAdFactory";
    public static final BannerAdFactory INSTANCE = new BannerAdFactory();

    /**
     * Platform name to banner adapter class name.
     */
    public final Map<String, String> classNames = new HashMap<>();

    public BannerAdFactory() {
        classNames.put("Toutiao", ToutiaoBannerAd.class.getName());
        classNames.put("Baidu", BaiduBannerAd2.class.getName());
        classNames.put("Mintegral", MintegralBannerAdapter.class.getName());
        classNames.put("GDT", GdtBannerAd.class.getName());
    }

    public static BannerAdFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new adapter for the platform id; null when no banner adapter serves that platform.
     */
    public BaseBannerAd createBannerAd(String platformId) {
        String className = classNames.get(new PlatformIdParser(platformId).getBaseId());
        if (className == null) {
            AdLog.w(TAG, "No banner platform for " + platformId);
            return null;
        }
        try {
            return (BaseBannerAd) Class.forName(className).newInstance();
        } catch (Throwable t) {
            AdLog.e(TAG, "Can not make the banner platform " + className + ": " + t);
            return null;
        }
    }
}
