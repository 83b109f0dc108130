// Stand-in for the Toutiao SDK type TTSplashAd: only its name is probed (TtAdsInitializer.hasTtSdk).
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd {
}
