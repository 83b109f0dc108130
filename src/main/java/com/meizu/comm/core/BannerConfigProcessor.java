/*
 * Gates and runs the loading of banner ad configuration, then turns the loaded config into banner
 * candidates for a block. loadBanner checks connectivity and the loadState flag before queuing a
 * BannerConfigLoadTask on one background thread that every processor shares. The static setters
 * let code holding a processor record the load state and the AdConfig on it. Once config is set,
 * getBanners picks the block's prior or normal platform list and builds one BannerItem per
 * PlatformConfig, copying the type, key, ids, name, refresh interval and timeout.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 根据新版的配置的Banner加载器处理
 */
public class BannerConfigProcessor {
    public final static String logTag = LogConstants.LOG_PREFIX + "BannerConfigProcessorNew";
    /**
     * Static, so config loads from all processors run one at a time, in the order they were
     * queued.
     */
    public final static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * loadBanner sets this to 1 before queuing and skips further loads while it stays 1. It is
     * volatile, so a value written on another thread is seen by the next check.
     */
    public volatile int loadState = 0;
    public AdConfig config;

    /**
     * Ready means a config has been set and it reports itself unexpired; getBanners checks only
     * for null, not for expiry.
     */
    public boolean isConfigReady() {
        return config != null && !config.isExpired();
    }

    /**
     * With the network up, a call while loadState is 1 only logs, and neither listener callback
     * fires from here. With the network down, the listener gets onError(0, ...) at once, on the
     * caller's thread.
     */
    public void loadBanner(final String ourBlockId, @NonNull BannerLoadListener listener) {
        if (isNetworkAvailable()) {
            // 开始执行Banner广告配置的加载
            if (loadState != 1) {
                loadState = 1;
                executor.execute(new BannerConfigLoadTask(this, ourBlockId, listener));
            } else {
                AdLog.debug(logTag, "Banner(#" + ourBlockId + ") config is loading or loaded.");
            }
            return;
        }
        listener.onError(0, "Network unavailable");
    }

    /**
     * Returns false both when AdSdk has no app context and when NetworkConnectivity reports no
     * connection; each case logs its own message.
     */
    public final boolean isNetworkAvailable() {
        Context context = AdSdk.appContext;
        if (context == null) {
            AdLog.error(logTag, "AdSdk.appContext is null!!");
        } else {
            if (NetworkConnectivity.isConnected(context)) {
                return true;
            } else {
                AdLog.warn(logTag, "Network connection failed");
            }
        }
        return false;
    }

    /**
     * Returns a new empty set when no config is loaded or the priority is neither Prior nor
     * Normal, so callers can iterate without a null check.
     */
    public Set<BannerItem> getBanners(String blockId, LoadPriority priority) {
        if (config == null) {
            AdLog.error(logTag, "The config processor is null");
            return new HashSet<>();
        }
        switch (priority) {
            case Prior:
                return getPriorBanners(blockId);
            case Normal:
                return getNormalBanners(blockId);
            default:
                return new HashSet<>();
        }
    }

    /**
     * Items are tagged Normal and carry the platform's weight. An unknown block or a null normal
     * list yields an empty set, and as a HashSet the result has no defined order.
     */
    public final Set<BannerItem> getNormalBanners(String blockId) {
        BlockConfig blockConfig = config.getBlock(blockId);
        Set<BannerItem> result = new HashSet<>();
        if (blockConfig != null) {
            List<PlatformConfig> platforms = blockConfig.getNormalPlatforms();
            if (platforms != null) {
                for (PlatformConfig platformConfig : platforms) {
                    BannerItem item = new BannerItem()
                            .setLoadPriority(LoadPriority.Normal)
                            .setPlatformConfig(platformConfig)
                            .setPlatformType(platformConfig.getPlatformType())
                            .setAppKey(platformConfig.getAppKey())
                            .setBlockId(platformConfig.getBlockId())
                            .setPlatformName(platformConfig.getPlatformName())
                            .setRefreshInterval(platformConfig.getRefreshInterval())
                            .setTimeout(platformConfig.getTimeout());
                    item.setWeight(platformConfig.getWeight());
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Works like getNormalBanners but on the prior list: items are tagged Prior and carry the
     * platform's priority instead of a weight.
     */
    public final Set<BannerItem> getPriorBanners(String blockId) {
        BlockConfig blockConfig = config.getBlock(blockId);
        Set<BannerItem> result = new HashSet<>();
        if (blockConfig != null) {
            List<PlatformConfig> platforms = blockConfig.getPriorPlatforms();
            // 预缓存的优先级广告添加
            if (platforms != null) {
                for (PlatformConfig platformConfig : platforms) {
                    BannerItem item = new BannerItem()
                            .setLoadPriority(LoadPriority.Prior)
                            .setPlatformConfig(platformConfig)
                            .setPlatformType(platformConfig.getPlatformType())
                            .setAppKey(platformConfig.getAppKey())
                            .setBlockId(platformConfig.getBlockId())
                            .setPlatformName(platformConfig.getPlatformName())
                            .setRefreshInterval(platformConfig.getRefreshInterval())
                            .setTimeout(platformConfig.getTimeout());
                    item.setPriority(platformConfig.getPriority());
                    result.add(item);
                }
            }
        }
        return result;
    }

    public interface BannerLoadListener {
        void onLoaded();

        void onError(int errorCode, String message);
    }

    /**
     * Assigns and returns the new value so it can be used inline; setConfig works the same way.
     */
    public static int setLoadState(BannerConfigProcessor processor, int state) {
        return (processor.loadState = state);
    }

    public static AdConfig getConfig(BannerConfigProcessor processor) {
        return processor.config;
    }

    public static AdConfig setConfig(BannerConfigProcessor processor, AdConfig config) {
        return (processor.config = config);
    }

    public static String getLogTag() {
        return BannerConfigProcessor.logTag;
    }
}
