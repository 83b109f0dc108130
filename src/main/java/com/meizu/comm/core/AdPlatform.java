package com.meizu.comm.core;

import android.app.Activity;

/**
 * Base of the reward video adapters. loadState: 1 loading, 3 loaded, 4 shown or closed, 5 failed.
 * The adapter reports to its owner through an AdListener keyed by our block id. Host pause, resume
 * and destroy reach every made instance through AdLifecycleRegistry; by default they do nothing.
 */
public abstract class AdPlatform implements AdItem, PauseResumeListener, Destroyable {
    /**
     * SDK callbacks write it and the owner reads it, so it is volatile to make each read see the
     * latest state.
     */
    public volatile int loadState;
    public PlatformConfig config;
    public boolean primary;
    public boolean backup;

    /**
     * Loads an ad of the third-party block; the result goes to the listener.
     */
    public abstract void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener listener);

    /**
     * Shows the loaded ad; the events carry ourBlockId.
     */
    public abstract void show(Activity activity, String thirdBlockId, String ourBlockId);

    public void applyConfig(PlatformConfig config) {
        this.config = config;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public int getState() {
        return loadState;
    }

    public boolean isPriority() {
        return primary;
    }

    /**
     * Runs the task on the main thread.
     */
    public void execute(Runnable task) {
        TaskExecutor.execute(task);
    }

    /**
     * A null listener makes the failure silent. loadState is not changed here, so callers set it
     * themselves.
     */
    public void notifyLoadFailed(AdListener listener, String blockId, int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onAdLoadFailed(blockId, errorCode, errorMessage);
        }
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
     * The lifecycle hooks are empty by default, so an adapter overrides only the ones it needs.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
