/*
 * Loads the type-2 config once per schedule call on the shared background executor and hands the
 * callback either the config or error -1.
 */
package com.meizu.comm.core;

/**
 * Loads the interstitial (type 2) config of a placement on a background thread and answers the
 * callback there.
 */
public class Preloader {
    public static final String TAG = LogConstants.LOG_PREFIX + "InsertAdPreloader";
    public final String placementId;

    public Preloader(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Calls are not merged: two schedule calls give two loads and two callbacks.
     */
    public void schedule(final AdCallback<AdConfig> callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdLog.debug(TAG, "[type=2] Start a new load config process...");
                AdConfig config = PlacementConfigLoader.loadConfigOfType2(placementId);
                if (config != null) {
                    callback.onSuccess(config);
                } else {
                    callback.onError(-1, "No Config!");
                }
            }
        });
    }
}
