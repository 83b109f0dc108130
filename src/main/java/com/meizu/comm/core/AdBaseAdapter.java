package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Base of the interstitial and full-screen video adapters. status: 1 loading, 3 loaded, 4 shown,
 * 5 failed. The adapter reports to the agency's wrapper through an InterstitialPlatformListener keyed by our
 * block id.
 */
public abstract class AdBaseAdapter implements AdItem {
    /**
     * SDK callbacks write it and the owner reads it, so it is volatile to make each read see the
     * latest state.
     */
    public volatile int status;
    public PlatformConfig config;
    /**
     * primary and backup are set independently through AdItem; isPriority reports only primary.
     */
    public boolean primary;
    public boolean backup;

    /**
     * Loads an ad of the third-party block; the result goes to the listener.
     */
    public abstract void preload(Activity activity, String appKey, String thirdBlockId, String extra, String ourBlockId, InterstitialPlatformListener listener);

    public abstract void show(Activity activity, String thirdBlockId, String ourBlockId);

    public void applyConfig(PlatformConfig config) {
        this.config = config;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPriority() {
        return primary;
    }

    @Override
    public String getId() {
        // Null until applyConfig; after that it is the platform name from the config.
        return config != null ? config.getName() : null;
    }

    @Override
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    @Override
    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    /**
     * True when the value is empty; then status is 5 and the listener gets 4001. Kinds: 1 app key,
     * 2 our block id, 3 third-party block id, 4 app secret.
     */
    public boolean isParamInvalid(InterstitialPlatformListener listener, String ourBlockId, int kind, String value) {
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        // Any kind other than 1 to 3 is named appSecret.
        String name = kind == 1 ? "appKey" : kind == 2 ? "ourBlockId" : kind == 3 ? "blockId" : "appSecret";
        return fail(listener, ourBlockId, ErrorMessages.emptyParam(name));
    }

    /**
     * True when there is no activity; then status is 5 and the listener gets 4001.
     */
    public boolean isActivityInvalid(InterstitialPlatformListener listener, String ourBlockId, Activity activity) {
        if (activity != null) {
            return false;
        }
        return fail(listener, ourBlockId, ErrorMessages.nullParam("activity"));
    }

    /**
     * Always returns true, so a check can end the caller with "if (isParamInvalid(...)) return".
     * Status becomes 5 even when there is no listener.
     */
    public final boolean fail(InterstitialPlatformListener listener, String ourBlockId, String message) {
        AdLog.e(LogConstants.LOG_PREFIX + getClass().getSimpleName(), message);
        status = 5;
        if (listener != null) {
            listener.onAdFailed(ourBlockId, 4001, message);
        }
        return true;
    }
}
