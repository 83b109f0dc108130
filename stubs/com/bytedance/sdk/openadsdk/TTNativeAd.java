// Stand-in for the Toutiao SDK type TTNativeAd: only its name is probed (TtAdsInitializer.hasTtSdk).
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
}
