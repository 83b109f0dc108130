/*
 * Resolves the ad config for a placement from a cache keyed by placement and by ad type, and
 * fetches it from the config server when the placement entry is absent. loadTimedConfig wraps the
 * fetch with timing logs and removes the type from the cache's type set when no config results.
 * loadConfigFromNetwork falls back to the ad type's cached config when the response is missing,
 * incomplete or lacks the placement, and stores a valid result under both keys.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;

import java.util.List;

public final class PlacementConfigLoader {

    /**
     * Returns the config ID from the placement entry, otherwise from the ad type entry, otherwise
     * 0. The type key skips CacheKeyBuilder, just as it is written in loadConfigFromNetwork.
     */
    public static int getPlacementSetting(int adType, String placementId) {
        String key = "__mz_placement_config_" + placementId;
        key = CacheKeyBuilder.build(key);
        ConfigResponse.AppConfig appConfig = (ConfigResponse.AppConfig) ConfigCache.getInstance().get(key);
        if (appConfig == null) {
            key = "__mz_ad_type_config_" + adType;
            appConfig = (ConfigResponse.AppConfig) ConfigCache.getInstance().get(key);
            if (appConfig != null) {
                return appConfig.getConfigId();
            }
        } else {
            return appConfig.getConfigId();
        }
        return 0;
    }

    public static AdConfig loadConfigOfType2(String placementId) {
        return loadTimedConfig(2, placementId);
    }

    public static AdConfig loadConfigOfType3(String placementId) {
        return loadTimedConfig(3, placementId);
    }

    public static AdConfig loadConfigOfType5(String placementId) {
        return loadTimedConfig(5, placementId);
    }

    @SuppressLint("DefaultLocale")
    public static AdConfig loadTimedConfig(int adType, String placementId) {
        long start = System.currentTimeMillis();
        AdLog.debugLog(String.format("Start to load placement(%s) flow config at time %d.", placementId, start));
        try {
            AdConfig config = loadConfigFromNetwork(adType, placementId);
            if (config != null) {
                // The number in this log is the elapsed milliseconds since start, not a clock
                // time.
                AdLog.debugLog(String.format("End to load placement(%s) flow config at time %d.", placementId, (System.currentTimeMillis() - start)));
                return config;
            } else {
                // Removing the type after a null result or an exception means the next fetch adds
                // it back to the type set.
                ConfigCache.getInstance().removeType(adType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.errorLog("New config loader execute failed: " + e);
            ConfigCache.getInstance().removeType(adType);
        }
        return null;
    }

    /**
     * Synchronized on the class, so only one config fetch for any ad type runs at a time.
     */
    public static synchronized AdConfig loadConfigFromNetwork(int adType, String placementId) {
        // Returns null for a non-positive ad type or an empty placement ID, before any cache
        // access.
        if (adType <= 0 || StringUtils.isEmpty(placementId)) {
            AdLog.errorLog("New ad config loader must have an AD placement ID");
            return null;
        }
        // When checkAvailability returns true, the load stops with null before any cache or
        // network access.
        if (AdStateManager.checkAvailability(AdSdk.appKey, adType, placementId, null)) {
            return null;
        }
        String key = "__mz_placement_config_" + placementId;
        key = CacheKeyBuilder.build(key);
        // A cached placement entry skips the network and is wrapped in a new AdConfig at the end.
        ConfigResponse.AppConfig appConfig = (ConfigResponse.AppConfig) ConfigCache.getInstance().get(key);
        AdConfig config;
        if (appConfig == null) {
            List<ConfigResponse.BlockConfig> blockConfigList;
            ConfigResponse response;
            if (!ConfigCache.getInstance().containsType(adType)) {
                ConfigCache.getInstance().addType(adType);
            }
            response = AdNetworkClient.getInstance().requestConfig(AdSdk.appKey, adType, placementId);
            if (response == null) {
                AdLog.errorLog("Request server's flow config failed!");
                // Falls back to the cached config of the ad type.
                return cachedTypeConfig(adType);
            }
            appConfig = response.getAppConfig();
            if (appConfig == null) {
                AdLog.errorLog("Request server's flow config failed: app config is null.");
                return cachedTypeConfig(adType);
            }
            AdLog.debugLog("Config from network download success, app package " + appConfig.getBundle());
            blockConfigList = appConfig.getAdBlocks();
            if (blockConfigList == null || blockConfigList.size() <= 0) {
                AdLog.errorLog("Request server's flow config failed: placement config list is empty.");
                return cachedTypeConfig(adType);
            }
            // Only a block whose posId equals placementId accepts the response. If none matches,
            // the type's cached config is returned and nothing is cached.
            for (ConfigResponse.BlockConfig block : blockConfigList) {
                if (placementId.equals(block.getPosId())) {
                    config = new AdConfig(adType, appConfig);
                    if (!config.isEffective()) {
                        AdLog.errorLog("Request server's flow config failed: config is invalid -> isEffective==false.");
                        // An ineffective config returns null, without the type fallback used by
                        // the other failure paths.
                        return null;
                    }
                    // Caching under both the built placement key and the raw type key lets later
                    // calls and getPlacementSetting find the config either way.
                    ConfigCache.getInstance().put(key, appConfig, 43200);
                    ConfigCache.getInstance().put("__mz_ad_type_config_" + adType, appConfig, 43200);
                    return config;
                }
            }
            return cachedTypeConfig(adType);
        }
        return new AdConfig(adType, appConfig);
    }

    /**
     * The ad type's cached config, or null.
     */
    public static AdConfig cachedTypeConfig(int adType) {
        // Reads the raw type key, the same key written at the end of a successful fetch.
        ConfigResponse.AppConfig appConfig = (ConfigResponse.AppConfig) ConfigCache.getInstance().get("__mz_ad_type_config_" + adType);
        return appConfig == null ? null : new AdConfig(adType, appConfig);
    }

}
