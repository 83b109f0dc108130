package com.meizu.comm.core;

import android.app.Activity;

/**
 * One load of the strategy: waits for the native config, then hands the request to its block's
 * processor on the main thread. A config error goes back through the strategy's message 17.
 */
public class ExpressNativeAdLoadTask implements AdCallback<AdConfig> {
    public final ExpressNativeAdStrategy strategy;
    public final String blockId;
    public final Activity activity;
    public final ExpressNativeAdRequest request;

    public ExpressNativeAdLoadTask(ExpressNativeAdStrategy strategy, String blockId, Activity activity, ExpressNativeAdRequest request) {
        this.strategy = strategy;
        this.blockId = blockId;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(final AdConfig config) {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The platform table is built from the first config and shared by all blocks.
                if (strategy.platformTable == null) {
                    strategy.platformTable = new BlockPlatformTable(config);
                }
                ExpressNativeAdProcessor processor = strategy.processorsByBlock.get(blockId);
                // One processor per block, created on the block's first load with that load's
                // config. Later loads reuse it, even when they bring a newer config.
                if (processor == null) {
                    processor = new ExpressNativeAdProcessor(blockId, config, strategy.platformTable.getPlatforms(blockId));
                    strategy.processorsByBlock.put(blockId, processor);
                }
                processor.loadAd(activity, request);
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        AdLog.error(ExpressNativeAdStrategy.TAG, "Load config failed: " + code + ", " + message);
        // The error goes to the strategy's handler as message 17, in a LoadEvent of kind 2 that
        // carries the code, the message and the request.
        strategy.handler.obtainMessage(17, new LoadEvent(2, new AdErrorInfo(code, message), request)).sendToTarget();
    }
}
