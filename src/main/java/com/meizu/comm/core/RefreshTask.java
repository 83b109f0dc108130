/*
 * Runnable that asks the splash dispatcher held by the given platform listener to choose a
 * platform again.
 */
package com.meizu.comm.core;

public class RefreshTask implements Runnable {

    public final SplashAdDispatcher.PlatformAdListener listener;

    public RefreshTask(SplashAdDispatcher.PlatformAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SplashAdDispatcher.reselectPlatform(listener.dispatcher);
    }
}
