// Stand-in for the Sigmob SDK class WindSplashAdRequest: the placement, user and options of a splash request.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;
    /** When set, the splash view stays in its container after close: the app hides it. */
    public boolean disableAutoHideAd;
    /** Load timeout in seconds. */
    public int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
