package com.meizu.comm.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One load request of a block (interstitial or reward video): the app's listener, the timeout task
 * posted for it, and the failures of the block's platforms, one per platform, until all of them
 * have failed.
 */
public class BlockLoadRequest<L> {
    public final String blockId;
    public L listener;
    public Runnable timeoutTask;
    /**
     * True once the app asked for this block; a request the SDK made for its own preload is not.
     */
    public boolean requested;
    public int platformCount;
    /**
     * Keyed by platform id and kept in insertion order, so the error message lists failures in the
     * order they arrived.
     */
    public final Map<String, String> errors = new LinkedHashMap<>();

    public BlockLoadRequest(String blockId, L listener) {
        this.blockId = blockId;
        this.listener = listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public void markRequested() {
        this.requested = true;
    }

    /**
     * Starts a new round of loads over this many platforms; earlier failures are dropped.
     */
    public void setPlatformCount(int count) {
        this.platformCount = count;
        errors.clear();
    }

    /**
     * A platform that fails again in the same round is counted once.
     */
    public void recordError(String platformId, String message) {
        errors.put(platformId, message);
    }

    public boolean isComplete() {
        // With platformCount 0, an empty map already counts as complete. With 3 platforms, it
        // takes failures from 3 distinct ids.
        return errors.size() >= platformCount;
    }

    public String getErrorMessage() {
        // Example: "Block b1 failed on all platforms: p1: timeout; p2: no fill;".
        StringBuilder sb = new StringBuilder("Block ").append(blockId).append(" failed on all platforms:");
        for (Map.Entry<String, String> error : errors.entrySet()) {
            sb.append(' ').append(error.getKey()).append(": ").append(error.getValue()).append(';');
        }
        return sb.toString();
    }
}
