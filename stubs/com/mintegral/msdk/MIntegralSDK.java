// Stand-in for the Mintegral SDK class MIntegralSDK: init records the app id and key (in SDKController).
package com.mintegral.msdk;

import android.content.Context;

import com.mintegral.msdk.base.controller.SDKController;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put(APP_ID, appId);
        config.put(APP_KEY, appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context) {
        SDKController.getInstance().appId = config.get(APP_ID);
        SDKController.getInstance().appKey = config.get(APP_KEY);
    }

    /**
     * Empty in this stub; the SDK preloads ads for the given properties here.
     */
    public void preload(Map<String, Object> properties) {
    }
}
