/*
 * Background step of a config load, run on the processor's single executor thread. It waits while
 * another load is in flight, then does one of three things: hands a finished success to the queued
 * callbacks, gives up after recent repeated failures, or starts a network config fetch with the
 * processor as its callback. State and failure data are read and written through the processor's
 * static accessors, and the waiting uses the processor's lock, which wakeWaiters notifies.
 */
package com.meizu.comm.core;

public class ConfigLoadTask implements Runnable {

    public final NativeAdConfigProcessor processor;

    public ConfigLoadTask(NativeAdConfigProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        // The loop re-reads state after every wake-up, and the 5000 ms timeout bounds each wait
        // when no notify arrives.
        synchronized (NativeAdConfigProcessor.getLock(processor)) {
            while (NativeAdConfigProcessor.getState(processor) == NativeAdConfigProcessor.STATE_LOADING) {
                try {
                    AdLog.debug(NativeAdConfigProcessor.getTag(), "Blocking current thread, waiting for loading completed.");
                    NativeAdConfigProcessor.getLock(processor).wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (NativeAdConfigProcessor.getState(processor) == NativeAdConfigProcessor.STATE_SUCCESS) {
            AdLog.info(NativeAdConfigProcessor.getTag(), "Load config success, go back 2.");
            NativeAdConfigProcessor.deliverSuccess(processor);
        } else if (NativeAdConfigProcessor.getState(processor) == NativeAdConfigProcessor.STATE_FAILURE) {
            if (NativeAdConfigProcessor.getFailureCount(processor) >= 3) {
                // With three or more failures, and the third one no more than 300000 ms (5
                // minutes) ago, callbacks fail at once with code 5001 and no fetch is made. Older
                // failure runs are cleared and a fetch is retried.
                if (System.currentTimeMillis() - NativeAdConfigProcessor.getFirstFailureTime(processor) <= 5 * 60 * 1000) {
                    NativeAdConfigProcessor.deliverFailure(processor, 5001, NativeAdConfigProcessor.getErrorMessage(processor));
                    return;
                }
                NativeAdConfigProcessor.resetFailures(processor);
            }
            AdLog.debug(NativeAdConfigProcessor.getTag(), "Start to loadAd network ads config.");
            NativeAdConfigProcessor.setState(processor, NativeAdConfigProcessor.STATE_LOADING);
            AdNetworkClient.getInstance().fetchConfig(4, "", false, processor);
        } else {
            AdLog.debug(NativeAdConfigProcessor.getTag(), "Start to loadAd network ads config.");
            NativeAdConfigProcessor.setState(processor, NativeAdConfigProcessor.STATE_LOADING);
            AdNetworkClient.getInstance().fetchConfig(4, "", false, processor);
        }
    }

}
