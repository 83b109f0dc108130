/*
 * Loads the banner configuration for configKey through PlacementConfigLoader.loadConfigOfType5,
 * stores it on the owning BannerConfigProcessor, sets the owner's load state and reports to the
 * listener. A null config gives state 3 and error -1, a config that fails isValid gives state 3
 * and error 500105, and a valid one gives state 2 and onLoaded.
 */
package com.meizu.comm.core;

public class BannerConfigLoadTask implements Runnable {
    public final BannerConfigProcessor owner;
    public final String configKey;
    public final BannerConfigProcessor.BannerLoadListener listener;

    public BannerConfigLoadTask(BannerConfigProcessor bannerConfigProcessor, String configKey, BannerConfigProcessor.BannerLoadListener bannerLoadListener) {
        this.owner = bannerConfigProcessor;
        this.configKey = configKey;
        this.listener = bannerLoadListener;
    }

    public void run() {
        AdConfig config = PlacementConfigLoader.loadConfigOfType5(this.configKey);
        if (config == null) {
            AdLog.error(BannerConfigProcessor.getLogTag(), "Failed to loadAd banner AD configuration. [errorCode=-1, errorMsg=No Config!]");
            BannerConfigProcessor.setLoadState(this.owner, 3);
            this.listener.onError(-1, "No Config!");
            return;
        }
        // The config is stored before validation, so an invalid config stays on the owner after
        // the error is reported; in every branch the state is set before the listener is called.
        BannerConfigProcessor.setConfig(this.owner, config);
        if (BannerConfigProcessor.getConfig(this.owner).isValid()) {
            BannerConfigProcessor.setLoadState(this.owner, 2);
            this.listener.onLoaded();
            return;
        }
        AdLog.error(BannerConfigProcessor.getLogTag(), "Banner AD config has be returned, but it is invalid.");
        BannerConfigProcessor.setLoadState(this.owner, 3);
        this.listener.onError(500105, "Banner AD config has been returned, but it is invalid.");
    }
}
