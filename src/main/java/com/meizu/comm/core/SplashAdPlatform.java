package com.meizu.comm.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the splash adapters, made by AdAdapterManager through their no-argument constructor.
 * status: 1 loading, 3 loaded, 5 failed. The dispatcher hands in the skip view and the container
 * before it loads; the adapter reports to its AdEventListener.
 */
public abstract class SplashAdPlatform {
    public PlatformConfig config;
    public View skipView;
    public ViewGroup adContainer;
    /**
     * volatile, so a status written on one thread is seen by the next read on another.
     */
    public volatile int status;

    /**
     * ourBlockId is the id events are reported under. thirdBlockId is the network's own id.
     */
    public abstract void loadAd(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, AdEventListener listener);

    public abstract void showAd(ViewGroup container, String ourBlockId, String thirdBlockId);

    /**
     * Whether the network's SDK is on the classpath.
     */
    public abstract boolean isSupported();

    /**
     * Whether the feature flag lets the adapter run, as the Kuaishou adapters answer it.
     */
    public boolean isEnabled() {
        // The flag is read from a single shared instance, so every adapter that does not override
        // this gets the same answer.
        return DefaultFeatureFlag.getInstance().isEnabled();
    }

    public void setConfig(PlatformConfig config) {
        this.config = config;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    public void setContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * Called when the splash is closed.
     */
    public void onAdClosed() {
    }
}
