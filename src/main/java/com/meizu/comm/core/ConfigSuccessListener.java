/*
 * Takes the server's config JSON for one ad type, parses it again from its string form into a
 * ConfigResponse, and answers the callback: onSuccess with an AdConfig, or onError with 300102.
 */
package com.meizu.comm.core;

import org.json.JSONObject;

/**
 * Turns the server's config answer into an AdConfig for the callback; an answer without a config
 * answers 300102.
 */
public class ConfigSuccessListener implements HttpClient.SuccessListener<JSONObject> {
    public final int adType;
    public final AdCallback<AdConfig> callback;

    public ConfigSuccessListener(int adType, AdCallback<AdConfig> callback) {
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject json) {
        ConfigResponse response = ConfigResponse.fromJson(json.toString());
        // A failed parse and a response without an app config are treated alike. The raw JSON is
        // logged with the ad type.
        if (response == null || response.getAppConfig() == null) {
            AdLog.warn(AdNetworkClient.getTag(), "[type=" + adType + "] No config in the answer: " + json);
            callback.onError(300102, "Config response has no config.");
            return;
        }
        callback.onSuccess(new AdConfig(adType, response.getAppConfig()));
    }
}
