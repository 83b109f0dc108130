// Stand-in for the Mintegral SDK's controller: holds the app id and app key the SDK was started with.
package com.mintegral.msdk.base.controller;

public class SDKController {
    private static final SDKController INSTANCE = new SDKController();

    public String appId;
    public String appKey;

    public static SDKController getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
