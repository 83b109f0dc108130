package com.meizu.comm.core;

/**
 * Shows the selected platform's splash once its ad is ready, unless the preload has timed out or
 * already ended.
 */
public class PreloadFinishedTask implements Runnable {
    /**
     * The listener carries both the dispatcher and the block and platform config the splash is
     * shown with.
     */
    public final SplashAdDispatcher.PlatformAdListener listener;

    public PreloadFinishedTask(SplashAdDispatcher.PlatformAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SplashAdDispatcher dispatcher = listener.dispatcher;
        // Either flag makes this a no-op, so a splash that is ready after the timeout or after
        // preloading ended is never shown.
        if (SplashAdDispatcher.isPreloadTimedOut(dispatcher).get() || SplashAdDispatcher.isPreloadFinished(dispatcher).get()) {
            return;
        }
        SplashAdDispatcher.getSelectedPlatform(dispatcher).showAd(SplashAdDispatcher.getContainer(dispatcher),
                SplashAdDispatcher.PlatformAdListener.getBlockId(listener),
                SplashAdDispatcher.PlatformAdListener.getPlatformConfig(listener).getThirdBlockId());
    }
}
