/*
 * Builds, from an AdConfig, the express-native ad platforms each block can use. For each block the
 * prior list is walked first, then the normal list. An id seen before reuses its existing instance
 * and only gains the prior or normal flag. A new id is created through factory 4 and kept only if
 * it is non-null and available. Rejected ids are recorded per block in failedPlatforms, and
 * getPlatforms maps a block id back to its stored instances.
 */
package com.meizu.comm.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模块和广告源的对应关系表
 */
public class BlockPlatformTable {

    /**
     * An id is listed only under the block whose walk first created it. Later blocks that name the
     * same id only set a flag on the shared instance, so a block can map to an empty set.
     */
    public Map<String/*blockId*/, Set<String>/*platformIds*/> blockToPlatforms = new HashMap<>(4);

    /**
     * One instance per platform id, shared across blocks and flagged prior, normal or both.
     */
    public Map<String/*platformId*/, ExpressNativeAdPlatform> platforms = new HashMap<>(4);

    /**
     * Keyed by block id; a block's set is created only when that block has its first rejected
     * platform.
     */
    public Map<String/*ourBlockId*/, Set<String>/*platformIds*/> failedPlatforms = new HashMap<>();

    /**
     * config.getBlocks() must not return null. A platform first created from a prior list can also
     * gain the normal flag when the same id later appears in a normal list.
     */
    public BlockPlatformTable(AdConfig config) {
        List<BlockConfig> blocks = config.getBlocks();
        for (BlockConfig block : blocks) {
            Set<String> ids = new HashSet<>();
            blockToPlatforms.put(block.getBlockId(), ids);
            List<PlatformConfig> priors = block.getPriorPlatforms();
            if (priors != null && priors.size() > 0) {
                for (PlatformConfig plat : priors) {
                    // Example: id "p1" listed as prior in block A and as normal in block B is
                    // created once, while walking A. B then only calls setNormal(true) on it and
                    // does not add p1 to its own id set.
                    if (platforms.containsKey(plat.getPlatformId())) {
                        ExpressNativeAdPlatform existing = platforms.get(plat.getPlatformId());
                        if (existing != null) {
                            existing.setPrior(true);
                        }
                    } else {
                        // Each new platform comes from the same factory. Only instances that are
                        // non-null and report isAvailable() are stored.
                        ExpressNativeAdPlatform platform = (ExpressNativeAdPlatform) PlatformFactory.getFactory(4).create(plat);
                        if (platform != null && platform.isAvailable()) {
                            platform.setPrior(true);
                            platforms.put(plat.getPlatformId(), platform);
                            ids.add(plat.getPlatformId());
                        } else {
                            Set<String> failedIds = failedPlatforms.get(block.getBlockId());
                            if (failedIds == null) {
                                failedIds = new HashSet<>();
                                failedPlatforms.put(block.getBlockId(), failedIds);
                            }
                            if (platform != null) {
                                failedIds.add(platform.getPlatformId());
                            }
                        }
                    }
                }
            }

            List<PlatformConfig> normals = block.getNormalPlatforms();
            if (normals != null && normals.size() > 0) {
                for (PlatformConfig plat : normals) {
                    if (platforms.containsKey(plat.getPlatformId())) {
                        ExpressNativeAdPlatform existing = platforms.get(plat.getPlatformId());
                        if (existing != null) {
                            existing.setNormal(true);
                        }
                    } else {
                        // Same creation rule as for the prior list, except that an accepted
                        // instance is flagged normal.
                        ExpressNativeAdPlatform platform = (ExpressNativeAdPlatform) PlatformFactory.getFactory(4).create(plat);
                        if (platform != null && platform.isAvailable()) {
                            platform.setNormal(true);
                            platforms.put(plat.getPlatformId(), platform);
                            ids.add(plat.getPlatformId());
                        } else {
                            Set<String> failedIds = failedPlatforms.get(block.getBlockId());
                            if (failedIds == null) {
                                failedIds = new HashSet<>();
                                failedPlatforms.put(block.getBlockId(), failedIds);
                            }
                            failedIds.add(plat.getPlatformId());
                        }
                    }
                }
            }
        }

        AdLog.debug("New block platform info : " + blockToPlatforms.toString());
        AdLog.debug(" New block platform info2 : " + failedPlatforms.toString());
    }

    /**
     * Returns an empty list for an empty block id or a block with no stored ids; otherwise a new
     * list of the instances in the id set's iteration order. Both maps are logged on every call.
     */
    public List<ExpressNativeAdPlatform> getPlatforms(String ourBlockId) {
        AdLog.debug("Table : " + blockToPlatforms.toString());
        AdLog.debug("Platforms : " + platforms.toString());
        if (StringUtils.isEmpty(ourBlockId)) {
            return Collections.emptyList();
        }

        Set<String> platformIds = blockToPlatforms.get(ourBlockId);
        if (platformIds == null || platformIds.size() == 0) {
            return Collections.emptyList();
        }

        List<ExpressNativeAdPlatform> result = new ArrayList<>();
        for (String platformId : platformIds) {
            result.add(platforms.get(platformId));
        }
        return result;
    }
}
