package com.meizu.comm.core;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the platform adapters of one ad type from their configs. Each ad type has its registry,
 * a subclass that fills classNames (platform name to adapter class name); the registries are found
 * by their class names, so this class compiles without them.
 */
public class PlatformFactory<T> {
    public static final String TAG = LogConstants.LOG_PREFIX + "PlatformFactory";

    /**
     * Ad type to the class name of its registry: 2 interstitial, 3 reward video, 4 express native.
     */
    public static final Map<Integer, String> registryNames = new HashMap<>();

    /**
     * The registry made for each ad type. A factory put here serves its type without a registry
     * class.
     */
    public static final Map<Integer, PlatformFactory<?>> factories = new HashMap<>();

    static {
        registryNames.put(2, "com.meizu.comm.core.AdClassRegistry");
        registryNames.put(3, "com.meizu.comm.core.AdLifecycleRegistry");
        registryNames.put(4, "com.meizu.comm.core.AdPlatformRegistry");
    }

    /**
     * Platform name (e.g. "GDT", "Toutiao_Video") to adapter class name.
     */
    public Map<String, String> classNames = new HashMap<>();

    /**
     * The instances made, keyed by platform name, app key and third-party block id.
     */
    public LruCache<String, T> cache = new LruCache<>(32);

    /**
     * The registry of an ad type, made once; null when the type has none or its class is missing.
     */
    public static synchronized PlatformFactory<?> getFactory(int adType) {
        // A factory already placed in factories is used before any registry class name.
        PlatformFactory<?> factory = factories.get(adType);
        if (factory == null && registryNames.containsKey(adType)) {
            try {
                // A missing or failing registry class is logged but not stored, so the next call
                // tries again.
                factory = (PlatformFactory<?>) Class.forName(registryNames.get(adType)).newInstance();
                factories.put(adType, factory);
            } catch (Throwable t) {
                AdLog.e(TAG, "No platform registry for ad type " + adType + ": " + t);
            }
        }
        return factory;
    }

    /**
     * Returns the instance made before for the same platform, app key and third-party block id, or
     * makes one from the class registered for the platform's name and applies the config to it.
     * Null when the name is not registered or its class can't be made.
     */
    @SuppressWarnings("unchecked")
    public T create(PlatformConfig config) {
        if (config == null) {
            return null;
        }
        // Configs with the same name, app key and third-party block id share one instance, even if
        // their weights or limits differ. The first config applied stays.
        String key = KeyUtil.buildKey(config.getName(), config.getAppKey(), config.getThirdBlockId());
        T platform = cache.get(key);
        if (platform != null) {
            return platform;
        }
        String className = classNames.get(config.getName());
        if (className == null) {
            AdLog.w(TAG, "No platform class for " + config.getName());
            return null;
        }
        try {
            platform = (T) Class.forName(className).newInstance();
            // The class needs a public no-argument constructor and a public
            // applyConfig(PlatformConfig). Otherwise null is returned and nothing is cached.
            platform.getClass().getMethod("applyConfig", PlatformConfig.class).invoke(platform, config);
        } catch (Throwable t) {
            AdLog.e(TAG, "Can not make the platform " + className + ": " + t);
            return null;
        }
        cache.put(key, platform);
        return platform;
    }
}
