package com.meizu.comm.core;

import android.content.Context;

import com.meizu.ads.AdSDK;

/**
 * SDK 会话：初始化、退出、平台名称
 */
public class SessionController {
    public static final String TAG = LogConstants.LOG_PREFIX + "SessionController";

    public static final SessionController instance = new SessionController();

    /** 是否已初始化 */
    public volatile boolean initialized = false;

    public static SessionController getInstance() {
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Context context, String appKey, AdSDK.InitCallback callback) {
        if (!initialized) {
            AdSdk.init(context, appKey);
            initialized = true;
            AdLog.i(TAG, "Session started, sessionId=" + AdSdk.sessionId);
        }
        callback.onSuccess();
    }

    /**
     * 结束会话
     */
    public synchronized void exit() {
        initialized = false;
        AdSdk.resetSession();
        AdLog.i(TAG, "Session ended.");
    }

    public String getPlatformName(String platformId) {
        return PlatformNameMap.PLATFORM_NAMES.get(platformId);
    }

    public static void refreshSession(SessionController controller) {
        AdSdk.startSession();
        AdLog.i(TAG, "Session refreshed, sessionId=" + AdSdk.sessionId);
    }
}
