/*
 * Handles the splash config fetch for one SplashManager and chooses the next step on the main
 * thread.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;

import com.meizu.ads.splash.SplashAdListener;

/**
 * 开屏配置回调：配置有效时投递 SplashLoadTask，无效时 200104，拉取失败时 200103
 */
public class SplashHost implements AdCallback<AdConfig> {
    public final SplashManager manager;

    public SplashHost(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(AdConfig config) {
        if (config == null || !config.isValid()) {
            AdLog.error(SplashManager.TAG, "Splash AD config returned, but not valid.");
            TaskExecutor.execute(new SplashErrorNotifier(this));
            return;
        }
        // Stored before the load task is posted, so the config is already on the manager whenever
        // that task runs.
        manager.config = config;
        TaskExecutor.execute(new SplashLoadTask(this));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int code, String message) {
        AdLog.error(SplashManager.TAG, String.format("Load splash config failed, code=%d, message=%s", code, message));
        // The listener is looked up by the manager's block ID at the time of the error. This error
        // is delivered on the calling thread, not posted like the other two outcomes.
        SplashAdListener listener = SplashManager.getListeners(manager).get(SplashManager.getBlockId(manager));
        if (listener != null) {
            listener.onAdError(200103, "No AD config obtained.");
        }
    }
}
