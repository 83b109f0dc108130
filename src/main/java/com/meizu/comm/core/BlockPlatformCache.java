/*
 * Maps block ids to sets of platform ids and keeps the platform objects in a four-entry LRU cache
 * keyed by platform id. put fills both maps, and the getters join them back together. Because the
 * cache can evict a platform while its id stays in a block's set, getPlatforms can return fewer
 * platforms than getPlatformIds returns ids.
 */
package com.meizu.comm.core;

import android.support.annotation.NonNull;
import android.util.LruCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * AdPlatform cache
 * Search by blockId
 */
public class BlockPlatformCache <Platform extends AdItem> {
    public static final String TAG = LogConstants.LOG_PREFIX + "BlockPlatformMap";
    public Map<String, Set<String>> blockIds = new HashMap<>();
    /**
     * Holds at most four platforms. LruCache rejects null keys, so every platform id must be
     * non-null.
     */
    public LruCache<String, Platform> platforms = new LruCache<>(4);

    public void put(String blockId, @NonNull Platform platform) {
        // A platform whose id is already cached is not replaced: the earlier instance stays, and
        // this one is only linked to the block.
        if (platforms.get(platform.getId()) == null) {
            platforms.put(platform.getId(), platform);
        } else {
            AdLog.debug(TAG, platform.getId() + " was been created");
        }
        if (blockIds.get(blockId) == null) {
            blockIds.put(blockId, new HashSet<>());
        }
        blockIds.get(blockId).add(platform.getId());
    }

    /**
     * Only unlinks the id from the block. The platform stays cached, and hasBlock still reports
     * the block even if its set becomes empty.
     */
    public void removeId(String blockId, String platformId){
        Set<String> ids = blockIds.get(blockId);
        if(ids!= null) ids.remove(platformId);
    }

    public boolean hasBlock(String blockId) {
        return blockIds.keySet().contains(blockId);
    }

    public Platform getPlatform(String platformId) {
        return platforms.get(platformId);
    }

    public Set<String> getPlatformIds(String blockId) {
        Set<String> ids = new HashSet<>();
        if (blockIds.get(blockId) != null) {
            ids.addAll(blockIds.get(blockId));
        }
        return ids;
    }

    public Set<Platform> getPlatforms(@NonNull String blockId) {
        Set<Platform> platformCollection = new HashSet<>();
        Platform platform;
        Set<String> ids;
        if (blockIds.get(blockId) != null) {
            ids = blockIds.get(blockId);
            if (ids != null) {
                for (String id : ids) {
                    platform = platforms.get(id);
                    if (platform != null) {
                        platformCollection.add(platform);
                    }
                }
            }
        }
        return platformCollection;
    }

}
