package com.meizu.comm.core;

import android.util.Log;

/**
 * The config callback of an interstitial load: the first valid config prepares the agency's
 * blocks and marks it initialized; then (and on every later answer) the block is preloaded.
 */
public class PreloadTimeoutTask implements AdCallback<AdConfig> {
    public final InterstitialAdAgency agency;
    public final String blockId;

    public PreloadTimeoutTask(InterstitialAdAgency agency, String blockId) {
        this.agency = agency;
        this.blockId = blockId;
    }

    @Override
    public void onSuccess(AdConfig config) {
        // Once a config is stored and the flag is set, later answers skip validation and only
        // preload the block. The incoming config is then ignored.
        if (InterstitialAdAgency.getAdConfig(agency) != null && InterstitialAdAgency.getInitializedFlag(agency).get()) {
            InterstitialAdAgency.callPreloadBlock(agency, blockId);
            return;
        }
        // A null or invalid config, or blocks that fail to prepare, fail every pending request
        // with 200104 and leave the agency uninitialized.
        if (config == null || !config.isValid() || !InterstitialAdAgency.callPrepareBlocks(agency, config)) {
            Log.e("mz_mob_tag", "The AD config returned, but invalid.");
            InterstitialAdAgency.callFailPendingRequests(agency, 200104, "The AD config returned, but invalid.");
            return;
        }
        // The config is stored before the flag is set, so a reader that sees the flag finds it.
        InterstitialAdAgency.setAdConfig(agency, config);
        InterstitialAdAgency.getInitializedFlag(agency).set(true);
        InterstitialAdAgency.callPreloadBlock(agency, blockId);
    }

    @Override
    public void onError(int code, String message) {
        // A failed fetch fails every pending request with 200103. The config and flag are left as
        // they were.
        AdLog.error(InterstitialAdAgency.getTag(), "Load interstitial config failed, code=" + code + ", message=" + message);
        Log.e("mz_mob_tag", "No AD config obtained.");
        InterstitialAdAgency.callFailPendingRequests(agency, 200103, "No AD config obtained.");
    }
}
