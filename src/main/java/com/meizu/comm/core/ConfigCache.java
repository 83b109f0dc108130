/*
 * Keeps one process-wide instance whose maps and set are concurrent, so any thread may read and
 * write them. Timed values are stored as Entry objects holding an absolute expiry in milliseconds.
 * get drops an entry only when it is read after that time, and the typed getters all go through
 * get. Show counts share one map, keyed by platform id with a "prior_" or "normal_" prefix so the
 * two kinds stay apart.
 */
package com.meizu.comm.core;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache: values that live for a given number of seconds, the ad types whose config is
 * in use, and the show counts of platforms (prior and normal apart).
 */
public final class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();

    public final Map<String, Entry> values = new ConcurrentHashMap<>();
    public final Set<Integer> types = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    public final Map<String, Integer> showCounts = new ConcurrentHashMap<>();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    /**
     * The value under the key, or null when there is none or its time is up.
     */
    public Object get(String key) {
        Entry entry = values.get(key);
        if (entry == null) {
            return null;
        }
        // The >= means a value put with a ttl of 0 or less is never returned: its expiry is
        // already reached at the next read.
        if (System.currentTimeMillis() >= entry.expiresAt) {
            values.remove(key);
            return null;
        }
        return entry.value;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = get(key);
        // Missing, expired and non-numeric values all read as 0, and a Long is cut to an int by
        // intValue.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public void put(String key, Object value, int ttlSeconds) {
        // Multiplying by 1000L keeps the math in long; for example, 3,000,000 s gives 3e9 ms,
        // which would overflow an int.
        values.put(key, new Entry(value, System.currentTimeMillis() + ttlSeconds * 1000L));
    }

    public boolean containsType(int adType) {
        return types.contains(adType);
    }

    public void addType(int adType) {
        types.add(adType);
    }

    public void removeType(int adType) {
        types.remove(adType);
    }

    public int getShowCount(String platformId, boolean prior) {
        // For example, platform "7" in the prior group is stored under "prior_7". An id never set
        // reads as 0.
        Integer count = showCounts.get((prior ? "prior_" : "normal_") + platformId);
        return count == null ? 0 : count;
    }

    public void setShowCount(String platformId, boolean prior, int count) {
        showCounts.put((prior ? "prior_" : "normal_") + platformId, count);
    }

    public static class Entry {
        public final Object value;
        public final long expiresAt;

        public Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
