/*
 * Performs one reward-video config load on RewardVideoProcessor's executor and writes the owner's
 * state and config fields. If the owner already holds a config in state 12, it simply returns that
 * config to the callback. Otherwise it sets state 11 and fetches a type-3 config, then ends either
 * in state 12 with onSuccess or in state 13 with onError.
 */
package com.meizu.comm.core;

public class RewardConfigLoadTask implements Runnable {
    public final AdCallback callback;
    public final String blockId;
    public final RewardVideoProcessor owner;

    public RewardConfigLoadTask(RewardVideoProcessor owner, AdCallback callback, String blockId) {
        this.owner = owner;
        this.callback = callback;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        AdLog.debug(RewardVideoProcessor.TAG, "[type=3] Start a new loadAd config process...");
        // The cached path needs both state 12 and a non-null config; any other combination fetches
        // again.
        if (this.owner.state != 12 || this.owner.config == null) {
            this.owner.state = 11;
            // Start time; the elapsed milliseconds are logged after the fetch, whether it succeeds
            // or fails.
            long time = System.currentTimeMillis();
            AdLog.debug("开始请求视频配置： " + time);
            AdConfig adConfig = PlacementConfigLoader.loadConfigOfType3(this.blockId);
            if (adConfig != null) {
                // An invalid config is still stored, but state 13 forces a new fetch on the next
                // load.
                this.owner.config = adConfig;
                if (this.owner.config.isValid()) {
                    this.owner.state = 12;
                    // On the fetch path the callback is called without a null check, so callers
                    // must pass a non-null callback.
                    this.callback.onSuccess(this.owner.config);
                } else {
                    this.owner.state = 13;
                    AdLog.error(RewardVideoProcessor.TAG, "RewardVideo AD config has be returned, but it is invalid.");
                    this.callback.onError(500105, "RewardVideo AD config has been returned, but it is invalid.");
                }
            } else {
                this.owner.state = 13;
                AdLog.error(RewardVideoProcessor.TAG, "Failed to loadAd RewardVideo AD configuration. [errorCode=" + -1 + ", errorMsg=" + "No Config!" + "]");
                this.callback.onError(-1, "No Config!");
            }
            AdLog.debug("加载视频配置等待时间: " + (System.currentTimeMillis() - time) + " ms.");
            return;
        }
        if (this.callback != null) {
            this.callback.onSuccess(this.owner.config);
        }
    }
}
