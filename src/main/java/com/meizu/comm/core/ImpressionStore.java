/*
 * Keeps show counts per string key in a single static map, creating a record the first time a key
 * is prepared or increased; the lookup and update methods synchronize on the class.
 */
package com.meizu.comm.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位与广告源的展示次数记录
 */
public final class ImpressionStore {
    public static final Map<String, ImpressionRecord> records = new HashMap<>();

    /**
     * Returns null for a key that was never prepared or increased; prepare returns a record in
     * every case.
     */
    public static synchronized ImpressionRecord get(String key) {
        return records.get(key);
    }

    public static ImpressionRecord getRecord(String key) {
        return get(key);
    }

    /**
     * 没有记录时建一条 0 次的记录
     */
    public static synchronized ImpressionRecord prepare(String key) {
        ImpressionRecord record = records.get(key);
        if (record == null) {
            record = new ImpressionRecord();
            records.put(key, record);
        }
        return record;
    }

    public static synchronized void increase(String key) {
        prepare(key).count++;
    }

    public static void recordImpression(String key) {
        increase(key);
    }
}
