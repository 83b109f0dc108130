package com.meizu.comm.core;

/**
 * A platform instance that a block map holds: its id, whether its SDK can be used, and whether it
 * serves as a primary (prior) or backup (normal) platform.
 */
public interface AdItem {
    /**
     * The adapters return the config's platform name, or null before a config is applied.
     */
    String getId();

    boolean isAvailable();

    void setPrimary(boolean primary);

    void setBackup(boolean backup);
}
