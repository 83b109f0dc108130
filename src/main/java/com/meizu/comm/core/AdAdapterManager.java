/*
 * Creates splash ad adapters by reflection for platforms whose adapter classes load. The
 * constructor registers four platform IDs with class names, drops IDs whose class fails to load
 * and joins the rest into enabledPlatforms. loadAdapter maps a config to a registered class, then
 * instantiates, configures and caches it per platform ID, app key and block ID. getInstance shares
 * one manager, and with it one cache.
 */
package com.meizu.comm.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdAdapterManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile AdAdapterManager instance;

    /**
     * 缓存键——已创建的{@link SplashAdPlatform}实现类实例的缓存
     */
    public HashMap<String, SplashAdPlatform> adapterCache = new HashMap<>();

    /**
     * 广告平台ID——对应{@link SplashAdPlatform}实现类的全名，用于动态实例化指定的广告实现类
     */
    public HashMap<String, String> platformClassNames = new HashMap<>();

    /**
     * 可用的广告平台ID，以逗号分隔
     */
    public final String enabledPlatforms;


    public ClassLoader classLoader;


    public static AdAdapterManager getInstance() {
        if (instance == null) {
            synchronized (AdAdapterManager.class) {
                if (instance == null) {
                    instance = new AdAdapterManager();
                }
            }
        }
        return instance;
    }


    public AdAdapterManager() {
        platformClassNames.put("GDT", GDTSplashAdapter.class.getName());
        platformClassNames.put("Toutiao", ToutiaoPlatformAdapter.class.getName());
        platformClassNames.put("Baidu", SplashAdController.class.getName());
        platformClassNames.put("Sigmob", SigmobSplashAdapter.class.getName());

        // Set before the loop because isPlatformAvailable calls loadClass on it. With a null
        // loader the caught exception would drop every platform.
        classLoader = AdAdapterManager.class.getClassLoader();

        final StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<String, String>> it = platformClassNames.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String platformId = entry.getKey();
            if (!isPlatformAvailable(platformId)) {
                it.remove();
            } else {
                sb.append(platformId).append(",");
            }
        }
        // Cuts the trailing comma: "GDT,Sigmob," becomes "GDT,Sigmob"; with no platform left the
        // result is an empty string.
        int length = sb.length();
        if (length > 0) {
            sb.setLength(length - 1);
        }
        enabledPlatforms = sb.toString();

    }

    public final boolean isPlatformAvailable(String platformId) {
        if (platformClassNames.containsKey(platformId)) {
            String adapterClassName = platformClassNames.get(platformId);
            try {
                Class<?> clsAdapter = classLoader.loadClass(adapterClassName);
                if (clsAdapter != null) {
                    return true;
                }
            } catch (Throwable ignored) {
                // ClassNotFoundException
            }
        }
        return false;
    }

    /**
     * Returns null for an empty ID, an unregistered base ID, a load or instantiation failure, or
     * an adapter that is not both enabled and supported.
     */
    public SplashAdPlatform loadAdapter(PlatformConfig platformConfig) {
        String platformId = platformConfig.getPlatformId();
        String appKey = platformConfig.getAppKey();
        platformConfig.getGameId();
        String blockId = platformConfig.getBlockId();
        int versionId = platformConfig.getVersion();


        if (!TextUtils.isEmpty(platformId)) {
            String basePlatformId = new PlatformIdParser(platformId).getBaseId();
            // Base ID "GDT" with version 2 looks up "GDT_V2"; version 1 or less keeps the base ID.
            if (versionId > 1) {
                basePlatformId = basePlatformId + "_V" + versionId;
            }

            // The key uses the raw platform ID, not the versioned one, and a hit returns before
            // any class lookup or enabled check.
            String key = KeyUtil.buildKey(platformId, appKey, blockId);
            if (adapterCache.containsKey(key)) {
                return adapterCache.get(key);
            }

            if (platformClassNames.containsKey(basePlatformId)) {
                String adapterClassName = platformClassNames.get(basePlatformId);

                try {
                    Class<?> clsAdapter = classLoader.loadClass(adapterClassName);
                    if (clsAdapter != null) {
                        Object obj = clsAdapter.newInstance();
                        if (obj instanceof SplashAdPlatform) {
                            SplashAdPlatform adapter = (SplashAdPlatform) obj;
                            if (adapter.isEnabled() && adapter.isSupported()) {
                                // Config is set only on creation, so cache hits keep the first
                                // call's config; rejected adapters are not cached and are rebuilt
                                // on the next call.
                                adapter.setConfig(platformConfig);
                                adapterCache.put(key, adapter);
                                return adapter;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        return null;
    }

    public String getEnabledPlatforms() {
        return enabledPlatforms;
    }
}
