package com.meizu.comm.core;

/**
 * Adds the last marker under the thread id, then logs the request's markers headed by its toString
 * value.
 */
public class CacheWriteTask implements Runnable {
    public final String tag;
    public final AdRequest request;
    public final long threadId;

    public CacheWriteTask(AdRequest request, String tag, long threadId) {
        this.request = request;
        this.tag = tag;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        AdRequest.getMarkerLog(this.request).put(this.tag, this.threadId);
        AdRequest.getMarkerLog(this.request).log(this.request.toString());
    }
}
