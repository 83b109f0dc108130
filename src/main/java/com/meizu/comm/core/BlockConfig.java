/*
 * Splits a block's ad sources from the config response into two PlatformConfig lists, tagging each
 * with the config id. Several getters then expose those lists. The lists are filled once, in the
 * constructor, and returned as they are, so callers share them and can change them.
 */
package com.meizu.comm.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One of our blocks (placements) with its platforms: prior ones (an index, tried in its order) and
 * normal ones (picked by weight).
 */
public class BlockConfig {
    public final String blockId;
    public final List<PlatformConfig> priorPlatforms = new ArrayList<>();
    public final List<PlatformConfig> normalPlatforms = new ArrayList<>();

    public BlockConfig(ConfigResponse.BlockConfig block, int configId) {
        this.blockId = block.getPosId();
        // A block whose source list is null ends with both lists empty; null entries in the list
        // are skipped.
        if (block.getAdSources() != null) {
            for (ConfigResponse.TpBlockConfig source : block.getAdSources()) {
                if (source != null) {
                    PlatformConfig platform = new PlatformConfig(source, configId);
                    (platform.isPrior() ? priorPlatforms : normalPlatforms).add(platform);
                }
            }
        }
    }

    public String getBlockId() {
        return blockId;
    }

    public List<PlatformConfig> getPriorPlatforms() {
        return priorPlatforms;
    }

    public List<PlatformConfig> getPlatforms() {
        return priorPlatforms;
    }

    public List<PlatformConfig> getNormalPlatforms() {
        return normalPlatforms;
    }

    public List<PlatformConfig> getGeneralPlatforms() {
        return normalPlatforms;
    }

    public List<PlatformConfig> getBackupPlatforms() {
        return normalPlatforms;
    }
}
