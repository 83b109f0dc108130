package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * Holds a block's cached interstitial request for the error tasks (NoCacheErrorTask); a
 * ConfigHolder holds one still waiting for its config (NoAdConfigErrorTask).
 */
public class AdCacheHolder {
    public BlockLoadRequest<InterstitialAdListener> cachedAd;

    /**
     * holder must not be null. The result is null until a request is cached.
     */
    public static BlockLoadRequest<InterstitialAdListener> getCachedAd(AdCacheHolder holder) {
        return holder.cachedAd;
    }

    public static class ConfigHolder extends AdCacheHolder {
    }
}
