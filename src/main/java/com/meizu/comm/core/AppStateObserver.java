/*
 * Receives notice when the app moves to the foreground or the background.
 */
package com.meizu.comm.core;

/**
 * 应用前后台状态监听接口
 */
public interface AppStateObserver {
    void onForeground();

    void onBackground();
}
