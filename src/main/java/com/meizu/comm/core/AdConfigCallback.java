/*
 * Handles the result of an ad config request for one block key, for a RewardVideoAdAgency. On
 * success it either keeps a config that is already installed, or checks the new config, installs
 * it and marks the agency initialised. Either way it then preloads the block. Failures are logged
 * and reported to the agency as error codes.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;
import android.util.Log;

public class AdConfigCallback implements AdCallback<AdConfig> {
    public final RewardVideoAdAgency agency;
    public final String configKey;

    public AdConfigCallback(RewardVideoAdAgency agency, String configKey) {
        this.agency = agency;
        this.configKey = configKey;
    }

    @Override
    public void onSuccess(AdConfig config) {
        // When a config is already stored and the initialised flag is set, the new config is
        // ignored and only the preload runs.
        if (RewardVideoAdAgency.getSdkConfig(agency) != null && RewardVideoAdAgency.getInitialized(agency).get()) {
            RewardVideoAdAgency.preloadBlockFor(agency, configKey);
            return;
        }
        // The checks short-circuit, so a null config skips isValid and initPlatforms runs only for
        // a valid config. A false result from initPlatforms is also reported as 200104.
        if (config == null || !config.isValid() || !RewardVideoAdAgency.initPlatforms(agency, config)) {
            Log.e("mz_mob_tag", "The AD config returned, but invalid.");
            RewardVideoAdAgency.notifyError(agency, 200104, "The AD config returned, but invalid.");
            return;
        }
        // The config is stored before the flag is set, so code that sees the flag as true also
        // finds a config.
        RewardVideoAdAgency.setSdkConfig(agency, config);
        RewardVideoAdAgency.getInitialized(agency).set(true);
        RewardVideoAdAgency.preloadBlockFor(agency, configKey);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int code, String message) {
        // The platform's code and message only reach the log. The agency always gets 200103.
        AdLog.error(RewardVideoAdAgency.getTag(), String.format("Load video config failed, code=%d, message=%s", code, message));
        Log.e("mz_mob_tag", "No AD config obtained.");
        RewardVideoAdAgency.notifyError(agency, 200103, "No AD config obtained.");
    }
}
