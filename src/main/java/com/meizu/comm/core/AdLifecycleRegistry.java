/*
 * Registers platform instance classes for seven platform keys and runs bulk lifecycle passes over
 * the platforms held in the inherited cache. Each pass reads a snapshot of the cache. It forwards
 * destroy only to Destroyable platforms, and pause or resume only to PauseResumeListener
 * platforms; the rest are skipped. All three passes catch and print throwables instead of passing
 * them to the caller.
 */
package com.meizu.comm.core;

import java.util.Map;

/**
 * 用于管理广告平台实例
 */
public class AdLifecycleRegistry extends PlatformFactory<AdPlatform> {
    public AdLifecycleRegistry() {
        // This key set differs from AdClassRegistry: it has no _Video keys, and GDT_Express maps
        // to its own class.
        classNames.put("Toutiao", ToutiaoVideo.class.getName());
        classNames.put("GDT", GdtBannerAdView.class.getName());
        classNames.put("GDT_Express", GdtExpressBannerAd.class.getName());
        classNames.put("Sigmob", SigmobBannerAd.class.getName());
        classNames.put("Mintegral", MintegralRewardVideoAdapter.class.getName());
        classNames.put("Baidu", BaiduBannerAd.class.getName());
        classNames.put("Kuaishou", KuaishouRewardAd.class.getName());
    }

    public void destroyAll() {
        try {
            Map<String, AdPlatform> plts = cache.snapshot();
            // A null snapshot means there is nothing to visit, so the pass simply ends.
            if (plts != null) {
                for (AdPlatform p : plts.values()) {
                    if (p instanceof Destroyable) {
                        // A failing platform is printed and the pass goes on to the next one.
                        try {
                            p.onDestroy();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any other throwable is caught and printed, so it does not reach the caller.
            t.printStackTrace();
        }
    }

    public void pauseAll() {
        try {
            Map<String, AdPlatform> plts = cache.snapshot();
            if (plts != null) {
                for (AdPlatform p : plts.values()) {
                    // Unlike destroyAll, there is no catch per platform here. One throwing
                    // platform ends the loop, so the platforms after it are not paused.
                    if (p instanceof PauseResumeListener) {
                        p.onPause();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public void resumeAll() {
        try {
            Map<String, AdPlatform> plts = cache.snapshot();
            if (plts != null) {
                for (AdPlatform p : plts.values()) {
                    // As in pauseAll, an exception from one platform stops the remaining resumes.
                    if (p instanceof PauseResumeListener) {
                        p.onResume();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
