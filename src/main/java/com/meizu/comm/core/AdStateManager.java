/*
 * Holds process-wide switches that can stop ad requests: one global closed flag, flags per int
 * block id and flags per string key. Callers set them with closeApp, markBlockBlocked and
 * markKeyBlocked, and clear them with reset. checkAvailability reads them before a load and
 * reports the first rule that fails to the callback. Each field is an atomic or concurrent
 * container, so threads can read and write the flags without locking.
 */
package com.meizu.comm.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdStateManager {
    public AtomicBoolean closed;
    public ConcurrentHashMap<Integer, Boolean> blockStates;
    public ConcurrentHashMap<String, Boolean> keyStates;

    private static final class InstanceHolder {
        /**
         * Built the first time getInstance touches the holder class, and JVM class initialization
         * runs this only once.
         */
        static final AdStateManager INSTANCE = new AdStateManager(null);

        private InstanceHolder() {
        }
    }

    public AdStateManager() {
        this.closed = new AtomicBoolean();
        this.blockStates = new ConcurrentHashMap<>();
        this.keyStates = new ConcurrentHashMap<>();
    }

    public static AdStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isAppClosed() {
        return this.closed.get();
    }

    public boolean isBlockBlocked(int blockId) {
        Boolean state = this.blockStates.get(blockId);
        // A block that was never marked reads as not blocked.
        return state != null && state.booleanValue();
    }

    /**
     * A block flag takes precedence. Otherwise an empty key returns the block result, which is
     * false, and a non-empty key returns its stored flag if it has one. Example: block 7 is
     * unmarked and key "a" is stored as true, so the result is true; key "b" was never stored, so
     * the result is false.
     */
    public boolean isBlocked(int blockId, String key) {
        boolean blocked = isBlockBlocked(blockId);
        if (blocked || StringUtils.isEmpty(key)) {
            return blocked;
        }
        Boolean state = this.keyStates.get(key);
        if (state != null) {
            return state.booleanValue();
        }
        return blocked;
    }

    /**
     * This also clears the global closed flag, so every block stopped only by closeApp reopens.
     * ConcurrentHashMap rejects null keys, so a null key throws on the last step, after the first
     * two steps have run, and the catch swallows it.
     */
    public void reset(int blockId, String key) {
        try {
            this.closed.set(false);
            this.blockStates.remove(blockId);
            this.keyStates.remove(key);
        } catch (Exception e) {
        }
    }

    public void closeApp() {
        this.closed.set(true);
    }

    public void markBlockBlocked(int blockId) {
        this.blockStates.put(blockId, true);
    }

    public void markKeyBlocked(String key) {
        this.keyStates.put(key, true);
    }

    /**
     * Returns true when the caller must stop, after one error has gone to the callback, and false
     * when every check passes. The checks run in this order: empty app key (500102), closed app
     * (5005), blocked block (5006), then the key flag (also 5006). A null callback only skips the
     * report.
     */
    public static boolean checkAvailability(String appKey, int blockId, String key, AdCallback callback) {
        if (StringUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onError(500102, "App Key is null.");
            }
            return true;
        } else if (getInstance().isAppClosed()) {
            if (callback != null) {
                callback.onError(5005, "App state is closed.");
            }
            return true;
        } else if (getInstance().isBlockBlocked(blockId)) {
            if (callback != null) {
                callback.onError(5006, "Block state is closed.");
            }
            return true;
        } else if (!getInstance().isBlocked(blockId, key)) {
            return false;
        } else {
            if (callback != null) {
                callback.onError(5006, "Block state is closed.");
            }
            return true;
        }
    }

    /**
     * The marker argument is ignored; the holder passes null to build the singleton.
     */
    public AdStateManager(ConstructorMarker marker) {
        this();
    }
}
