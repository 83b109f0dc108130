// Stand-in for the Sigmob SDK class WindSplashAdRequest: the placement of a splash request and whether the app hides the splash.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    public final String placementId;
    /** When set, the splash view stays in its container after close: the app hides it. */
    public boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public void setFetchDelay(int fetchDelay) {
    }
}
