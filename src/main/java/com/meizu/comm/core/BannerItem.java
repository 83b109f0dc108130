/*
 * Holds one banner platform's settings for a block. BannerConfigProcessor groups a block's items
 * by LoadPriority and hands each group to the strategy of that priority. Weight serves the
 * weighted pick among normal platforms, and priority orders the prior ones.
 */
package com.meizu.comm.core;

/**
 * One banner platform of a block, built from its PlatformConfig with chained setters. Some values
 * are read under a second name: PriorityType = LoadPriority, ClientId = AppKey, ThirdBlockId =
 * BlockId, Name = Platform = PlatformName, Type = PlatformType, Probability = Weight.
 */
public class BannerItem {
    public LoadPriority loadPriority;
    /**
     * The source config; within this class only getShowLimit reads from it.
     */
    public PlatformConfig platformConfig;
    /**
     * The platform id, e.g. "66".
     */
    public String platformType;
    public String appKey;
    public String blockId;
    public String platformName;
    public int refreshInterval;
    public int timeout;
    public double weight;
    /**
     * Stays -1 until setPriority is called, so an item given no explicit priority reads as -1.
     */
    public int priority = -1;

    public BannerItem setLoadPriority(LoadPriority loadPriority) {
        this.loadPriority = loadPriority;
        return this;
    }

    public BannerItem setPlatformConfig(PlatformConfig platformConfig) {
        this.platformConfig = platformConfig;
        return this;
    }

    public BannerItem setPlatformType(String platformType) {
        this.platformType = platformType;
        return this;
    }

    public BannerItem setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public BannerItem setBlockId(String blockId) {
        this.blockId = blockId;
        return this;
    }

    public BannerItem setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }

    public BannerItem setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public BannerItem setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Returns void, unlike the setters above, so it must be called as its own statement after the
     * chain.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public LoadPriority getPriorityType() {
        return loadPriority;
    }

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public String getType() {
        return platformType;
    }

    public String getClientId() {
        return appKey;
    }

    public String getThirdBlockId() {
        return blockId;
    }

    public String getName() {
        return platformName;
    }

    public String getPlatform() {
        return platformName;
    }

    /**
     * The show limit of its PlatformConfig; 0 means unlimited.
     */
    public int getShowLimit() {
        // Delegates to platformConfig, so setPlatformConfig must have been called first; with a
        // null config this throws NullPointerException.
        return platformConfig.getShowLimit();
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Returns the same field as getWeight, so setWeight changes both.
     */
    public double getProbability() {
        return weight;
    }

    public int getPriority() {
        return priority;
    }
}
