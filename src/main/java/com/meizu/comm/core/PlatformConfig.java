package com.meizu.comm.core;

/**
 * One ad platform of a block, from the server's config. Areas name its fields differently; each
 * group of getters below reads one field.
 */
public class PlatformConfig {
    /**
     * Banner refresh interval and load timeout in ms; the server sends none, so these defaults hold.
     */
    public static final int DEFAULT_REFRESH_INTERVAL = 30000;
    public static final int DEFAULT_TIMEOUT = 5000;

    /**
     * Every field is read from the server config once in the constructor. All getters below are
     * aliases of these fields.
     */
    public final String platformId;
    public final String platformName;
    public final String appKey;
    public final String appSecret;
    public final String thirdBlockId;
    public final int priority;
    public final int weight;
    public final int showLimit;
    public final String unitType;
    public final String extra;
    public final int configId;

    /**
     * configId comes from the caller, not from the block's config.
     */
    public PlatformConfig(ConfigResponse.TpBlockConfig source, int configId) {
        this.platformId = source.getPlatformId();
        this.platformName = source.getPlatformName();
        this.appKey = source.getTpAppKey();
        this.appSecret = source.getTpAppSecret();
        this.thirdBlockId = source.getTpPosId();
        this.priority = source.getIndex();
        this.weight = source.getWeight();
        this.showLimit = source.getShowLimit();
        this.unitType = source.getUnitType();
        this.extra = source.getExtras();
        this.configId = configId;
    }

    // Platform id, e.g. "65".
    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformType() {
        return platformId;
    }

    public String getPlatformCode() {
        return platformId;
    }

    // Platform name, e.g. "GDT": the key of the adapter registries.
    public String getPlatformName() {
        return platformName;
    }

    public String getName() {
        return platformName;
    }

    public String getSourceKey() {
        return platformName;
    }

    public String getPlatformKey() {
        return platformName;
    }

    // The platform's app key.
    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appKey;
    }

    public String getGameId() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    // The platform's own block (position) id.
    public String getBlockId() {
        return thirdBlockId;
    }

    public String getThirdBlockId() {
        return thirdBlockId;
    }

    public String getPlacementId() {
        return thirdBlockId;
    }

    public String getSlotId() {
        return thirdBlockId;
    }

    public String getAdId() {
        return thirdBlockId;
    }

    public String getAdUnitId() {
        return thirdBlockId;
    }

    // Order among the prior platforms (the config's index); 0 for a normal platform.
    public int getPriority() {
        return priority;
    }

    public int getPriorityLevel() {
        return priority;
    }

    public int getSortOrder() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    // Show limit; 0 or less is none.
    public int getShowLimit() {
        return showLimit;
    }

    public int getImpressionLimit() {
        return showLimit;
    }

    public int getLimit() {
        return showLimit;
    }

    // Extras: a digit string such as "1000".
    public String getExtra() {
        return extra;
    }

    public String getExtraConfig() {
        return extra;
    }

    /**
     * The download confirm mode and the download type also read the extras string, not fields of
     * their own.
     */
    public String getDownloadConfirmMode() {
        return extra;
    }

    public String getDownloadType() {
        return extra;
    }

    // Unit type, e.g. a screen or size type.
    public String getScreenType() {
        return unitType;
    }

    public String getSizeType() {
        return unitType;
    }

    public int getConfigId() {
        return configId;
    }

    public int getRefreshInterval() {
        return DEFAULT_REFRESH_INTERVAL;
    }

    public int getTimeout() {
        return DEFAULT_TIMEOUT;
    }

    /**
     * A platform with an index is prior; one without is normal and picked by weight.
     */
    public boolean isPrior() {
        // For example, index 1 or 3 is prior, while 0 or a negative index is normal.
        return priority > 0;
    }

    public boolean isPriority() {
        return isPrior();
    }

    /**
     * The server sends no bidding platforms.
     */
    public boolean isBidding() {
        return false;
    }

    /**
     * Adapter version; above 1 selects a "_V2"-style adapter. The server sends none.
     */
    public int getVersion() {
        return 1;
    }
}
