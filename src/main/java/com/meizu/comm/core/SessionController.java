/*
 * Singleton that starts, ends and renews the SDK session. init sets up AdSdk, registers
 * LifecycleManager for activity and component callbacks, and observes app state; exit undoes these
 * and resets AdSdk's session. Going to the background starts a SessionRefreshTimer with
 * SESSION_TIMEOUT and a 60 s step, and coming to the foreground cancels it. All methods that
 * change the flag or the timer are synchronized on this instance.
 */
package com.meizu.comm.core;

import android.app.Application;
import android.content.Context;

import com.meizu.ads.AdSDK;

/**
 * SDK 会话：初始化、退出、前后台监听与会话刷新
 */
public class SessionController implements AppStateObserver {
    public static final String TAG = LogConstants.LOG_PREFIX + "SessionController";

    /** 应用在后台停留超过该时长（毫秒）后刷新会话 */
    public static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    public static final SessionController instance = new SessionController();

    /** 是否已初始化 */
    public volatile boolean initialized = false;

    public SessionRefreshTimer timer;

    public static SessionController getInstance() {
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Later calls skip the setup but still call callback.onSuccess, so every caller gets its
     * success callback.
     */
    public synchronized void init(Context context, String appKey, AdSDK.InitCallback callback) {
        if (!initialized) {
            AdSdk.init(context, appKey);
            // Lifecycle callbacks are registered only when the app context is an Application; the
            // observer is added and the flag is set either way.
            if (AdSdk.appContext instanceof Application) {
                ((Application) AdSdk.appContext).registerActivityLifecycleCallbacks(LifecycleManager.getInstance());
                AdSdk.appContext.registerComponentCallbacks(LifecycleManager.getInstance());
            }
            LifecycleManager.getInstance().addObserver(this);
            initialized = true;
            AdLog.i(TAG, "Session started, sessionId=" + AdSdk.sessionId);
        }
        callback.onSuccess();
    }

    /**
     * 结束会话：停止计时，注销生命周期监听并清理其状态
     */
    public synchronized void exit() {
        initialized = false;
        cancelTimer();
        if (AdSdk.appContext instanceof Application) {
            ((Application) AdSdk.appContext).unregisterActivityLifecycleCallbacks(LifecycleManager.getInstance());
            AdSdk.appContext.unregisterComponentCallbacks(LifecycleManager.getInstance());
        }
        LifecycleManager.getInstance().reset();
        AdSdk.resetSession();
        AdLog.i(TAG, "Session ended.");
    }

    public String getPlatformName(String platformId) {
        return PlatformNameMap.PLATFORM_NAMES.get(platformId);
    }

    /**
     * Starts a new AdSdk session without touching the initialized flag or the timer.
     */
    public static void refreshSession(SessionController controller) {
        AdSdk.startSession();
        AdLog.i(TAG, "Session refreshed, sessionId=" + AdSdk.sessionId);
    }

    @Override
    public synchronized void onForeground() {
        cancelTimer();
    }

    /**
     * 进入后台后开始倒计时，结束时刷新会话
     */
    @Override
    public synchronized void onBackground() {
        // Any running timer is cancelled first, so repeated background events restart the
        // countdown and leave a single timer.
        cancelTimer();
        timer = new SessionRefreshTimer(this, SESSION_TIMEOUT, 60 * 1000L);
        timer.start();
    }

    /**
     * Not synchronized itself; onForeground, onBackground and exit call it while holding the lock.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
