/*
 * Fills the inherited classNames map on construction with four platform keys, each mapped to an
 * adapter's fully qualified class name.
 */
package com.meizu.comm.core;

public class AdPlatformRegistry extends PlatformFactory<ExpressNativeAdPlatform<?>> {
    {
        classNames.put("GDT",        GdtExpressNativeAdAdapter.class.getName());
        classNames.put("Mintegral",  MintegralExpressNativeAdAdapter.class.getName());
        classNames.put("Toutiao",    ToutiaoExpressNativeAdAdapter.class.getName());
        classNames.put("Kuaishou",   KsTemplateAdapter.class.getName());
    }
}
