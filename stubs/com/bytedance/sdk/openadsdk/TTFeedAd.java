// Stand-in for the Toutiao SDK type TTFeedAd: only its name is probed (TtAdsInitializer.hasTtSdk).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
