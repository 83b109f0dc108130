package com.meizu.comm.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The config of one ad type from the server: its blocks, each with its prior and normal
 * platforms. It counts as expired 12 h after it was made.
 */
public class AdConfig {
    /**
     * 43200 s * 1000 = 43,200,000 ms = 12 h, computed as a long.
     */
    public static final long EXPIRE_MS = 43200 * 1000L;

    public final int type;
    public final int configId;
    public final List<BlockConfig> blocks = new ArrayList<>();
    /**
     * Taken when this object is built, so expiry counts from the time this client parsed the
     * config.
     */
    public final long createTime = System.currentTimeMillis();

    public AdConfig(int adType, ConfigResponse.AppConfig appConfig) {
        this.type = adType;
        this.configId = appConfig.getConfigId();
        // A config with no block list yields an empty list, and isValid() is then false.
        if (appConfig.getAdBlocks() != null) {
            for (ConfigResponse.BlockConfig block : appConfig.getAdBlocks()) {
                blocks.add(new BlockConfig(block, configId));
            }
        }
    }

    public int getType() {
        return type;
    }

    public List<BlockConfig> getBlocks() {
        return blocks;
    }

    public BlockConfig getBlock(String blockId) {
        for (BlockConfig block : blocks) {
            // The first block with an equal id wins. An unknown id gives null.
            if (block.getBlockId().equals(blockId)) {
                return block;
            }
        }
        return null;
    }

    public BlockConfig getBlockConfig(String blockId) {
        return getBlock(blockId);
    }

    /**
     * Valid when some block has a platform to load.
     */
    public boolean isValid() {
        for (BlockConfig block : blocks) {
            if (!block.getPriorPlatforms().isEmpty() || !block.getNormalPlatforms().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEffective() {
        return isValid();
    }

    public boolean isExpired() {
        // The comparison is strictly greater, so a config exactly 12 h old still counts as fresh.
        return System.currentTimeMillis() - createTime > EXPIRE_MS;
    }
}
