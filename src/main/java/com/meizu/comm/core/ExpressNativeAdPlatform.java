package com.meizu.comm.core;

import android.app.Activity;

import com.meizu.ads.AdSlot;

import java.util.List;

/**
 * Base of the express native adapters. state: 1 loading, 3 loaded, 4 ads handed on, 5 failed. A
 * load reports to the load listener with LoadEvent 1 (this platform, its ads in getLoadedAds) or
 * LoadEvent 2 / -1 (the error).
 */
public abstract class ExpressNativeAdPlatform<T> {
    public PlatformConfig config;
    /**
     * Our block id of the current load.
     */
    public String blockId;
    public AdSlot adSlot;
    /**
     * Declared volatile, so a state written on one thread is seen by reads on any other without
     * locking.
     */
    public volatile int state;
    public LoadEventListener loadListener;
    public List<T> loadedAds;
    public boolean prior;
    /**
     * The prior and normal flags are separate. Nothing here keeps them from both being set or both
     * unset.
     */
    public boolean normal;

    public abstract boolean isAvailable();

    public abstract String getSdkVersion();

    /**
     * Subclasses call this first, then load through their SDK.
     */
    public void loadAd(Activity activity, AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void applyConfig(PlatformConfig config) {
        this.config = config;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public String getAppKey() {
        // Every config getter dereferences config, so applyConfig must run before any of them,
        // reportEvent included.
        return config.getAppKey();
    }

    public String getAppSecret() {
        return config.getAppSecret();
    }

    public String getThirdBlockId() {
        return config.getThirdBlockId();
    }

    public String getPlatformId() {
        return config.getPlatformId();
    }

    /**
     * The platform's name, which is also the key of its impression count.
     */
    public String getId() {
        return config.getPlatformKey();
    }

    public String getName() {
        return config.getPlatformName();
    }

    public String getDescription() {
        // Example: name A with third block id 123 gives "A(123)".
        return getName() + "(" + getThirdBlockId() + ")";
    }

    public boolean isBidding() {
        return config.isBidding();
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setLoadListener(LoadEventListener loadListener) {
        this.loadListener = loadListener;
    }

    public LoadEventListener getLoadListener() {
        return loadListener;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Whether a platform that is loading or holds loaded ads may load again.
     */
    public boolean canReload() {
        // The base class says no. Subclasses that allow reloading override this.
        return false;
    }

    public void setPrior(boolean prior) {
        this.prior = prior;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public void setLoadedAds(List<T> loadedAds) {
        this.loadedAds = loadedAds;
    }

    public List<T> getLoadedAds() {
        return loadedAds;
    }

    /**
     * Sends the event ("03" load, "04" loaded, "05" shown, "06" clicked, "07" closed) to the server.
     */
    public void reportEvent(String event) {
        // Uses the block id of the latest setBlockId, so events sent after a new load carry the
        // new block. A null field is left out of the event.
        EventReporter.getInstance().report(new EventReporter.EventBuilder()
                .setEventType(event)
                .setBlockId(blockId)
                .setPlatformId(getPlatformId())
                .setPlatformName(getName())
                .setThirdBlockId(getThirdBlockId())
                .setConfigId(config.getConfigId())
                .setSdkVersion(getSdkVersion()));
    }
}
