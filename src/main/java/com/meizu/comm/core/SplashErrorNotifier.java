/*
 * Tells every splash listener registered on the host's manager that the returned splash config is
 * invalid, calling onAdError with code 200104. Entries whose listener is null are skipped.
 */
package com.meizu.comm.core;

import com.meizu.ads.splash.SplashAdListener;

import java.util.Set;

public class SplashErrorNotifier implements Runnable {

    public final SplashHost host;

    public SplashErrorNotifier(SplashHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        Set<String> appKeys = SplashManager.getListeners(host.manager).keySet();
        for (String appKey : appKeys) {
            SplashAdListener callback = SplashManager.getListeners(host.manager).get(appKey);
            if (callback != null) {
                callback.onAdError(200104, "Splash AD config returned, but not valid.");
            }
        }
    }
}
