package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * Starts an interstitial load of a block: takes the block's request (the one in flight, the one
 * the SDK's own preload left, or a new one), posts its 60-second timeout, then preloads the block,
 * or loads the config first when the agency is not initialized yet.
 */
public class LoadAdTask implements Runnable {
    public final InterstitialAdAgency agency;
    public final String blockId;

    public LoadAdTask(InterstitialAdAgency agency, String blockId) {
        this.agency = agency;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // The request maps and the timeout are read and changed together under the agency lock, so
        // two loads of one block end up sharing a single cached request.
        synchronized (InterstitialAdAgency.getLock(agency)) {
            BlockLoadRequest<InterstitialAdListener> request = InterstitialAdAgency.getCacheRequests(agency).get(blockId);
            if (request == null) {
                request = InterstitialAdAgency.getPendingRequests(agency).get(blockId);
                if (request != null) {
                    // The preload's request keeps its failure count and gets the app's listener.
                    request.setListener(InterstitialAdAgency.getListeners(agency).get(blockId));
                    InterstitialAdAgency.getPendingRequests(agency).remove(blockId);
                } else {
                    request = new BlockLoadRequest<>(blockId, InterstitialAdAgency.getListeners(agency).get(blockId));
                }
                // From here on the request sits in the cache map, so a later load of this block
                // takes the first branch and reuses it.
                InterstitialAdAgency.getCacheRequests(agency).put(blockId, request);
            }
            // The old timeout is removed first, so a reused request only ever has the newest
            // 60-second timeout pending.
            if (request.timeoutTask != null) {
                InterstitialAdAgency.getMainHandler(agency).removeCallbacks(request.timeoutTask);
            }
            request.timeoutTask = agency.new TimeoutTask(blockId);
            InterstitialAdAgency.getMainHandler(agency).postDelayed(request.timeoutTask, 60000);
        }
        // The preload or config load is started after the lock is released.
        if (InterstitialAdAgency.getInitializedFlag(agency).get()) {
            InterstitialAdAgency.callPreloadBlock(agency, blockId);
        } else {
            InterstitialAdAgency.callSchedulePreload(agency, blockId);
        }
    }
}
