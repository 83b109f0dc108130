/*
 * Fills the inherited classNames map with platform keys and the fully qualified names of the
 * adapter classes behind them, for the PlatformFactory parent typed to AdBaseAdapter.
 */
package com.meizu.comm.core;

/**
 * Maps platform keys to adapter class names. The three GDT keys use the same class, as do both
 * Kuaishou keys.
 */
public class AdClassRegistry extends PlatformFactory<AdBaseAdapter> {
    public AdClassRegistry() {
        // Keys are matched as exact, case-sensitive strings. Putting a key a second time would
        // replace its earlier class name.
        classNames.put("GDT", GdtInterstitialAdapter.class.getName());
        classNames.put("GDT_Video", GdtInterstitialAdapter.class.getName());
        classNames.put("GDT_Express", GdtInterstitialAdapter.class.getName());
        classNames.put("Toutiao", ToutiaoInterstitial.class.getName());
        classNames.put("Toutiao_Video", ToutiaoFullScreenVideoAd.class.getName());
        classNames.put("Mintegral", MintegralInterstitialAd.class.getName());
        // Unlike the GDT and Kuaishou pairs, the two Mintegral keys map to different classes.
        classNames.put("Mintegral_Video", MintegralInterstitialAdapter.class.getName());
        classNames.put("Baidu", BaiduInterstitialAd.class.getName());
        classNames.put("Sigmob", SigmobInterstitialAdapter.class.getName());
        classNames.put("Kuaishou", KuaishouInterstitialAd.class.getName());
        classNames.put("Kuaishou_Video", KuaishouInterstitialAd.class.getName());
    }
}
