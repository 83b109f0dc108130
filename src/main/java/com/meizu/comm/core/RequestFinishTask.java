package com.meizu.comm.core;

/**
 * Stores the timestamp under the key, then marks the request written using its toString value.
 */
public class RequestFinishTask implements Runnable {
    public final String key;
    public final AdRequest owner;
    public final long timestamp;

    public RequestFinishTask(AdRequest owner2, String key2, long timestamp2) {
        this.owner = owner2;
        this.key = key2;
        this.timestamp = timestamp2;
    }

    @Override
    public void run() {
        AdRequest.getCacheStore(this.owner).put(this.key, this.timestamp);
        AdRequest.getCacheStore(this.owner).markWritten(this.owner.toString());
    }
}
