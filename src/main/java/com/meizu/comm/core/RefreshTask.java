package com.meizu.comm.core;

/**
 * Runnable that asks the splash dispatcher to pick a platform again, using the dispatcher held by
 * the listener.
 */
public class RefreshTask implements Runnable {

    public final SplashAdDispatcher.PlatformAdListener cacheTask;

    public RefreshTask(SplashAdDispatcher.PlatformAdListener cacheTask) {
        this.cacheTask = cacheTask;
    }

    @Override
    public void run() {
        SplashAdDispatcher.reselectPlatform(cacheTask.dispatcher);
    }
}
