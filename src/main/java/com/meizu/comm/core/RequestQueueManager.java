/*
 * Singleton holding the RequestQueue that ad requests pass through. initialize must run with a
 * non-null Context before addRequest, because otherwise addRequest logs a message and returns
 * null.
 */
package com.meizu.comm.core;

import android.content.Context;

public final class RequestQueueManager {
    public RequestQueue requestQueue;

    private static final class InstanceHolder {
        static final RequestQueueManager INSTANCE = new RequestQueueManager(null);

        private InstanceHolder() {
        }
    }

    public static RequestQueueManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public RequestQueueManager() {
    }

    /**
     * Returns whatever RequestQueue.add returns, or null when the queue has not been created.
     */
    public <T> AdRequest<T> addRequest(AdRequest<T> request) {
        RequestQueue queue = this.requestQueue;
        if (queue == null) {
            AppLog.log("Request queue is null, you may have forgotten to call the #init method.");
            return null;
        }
        return queue.add(request);
    }

    /**
     * A null context leaves any existing queue in place, and each non-null call replaces the queue
     * with a new one.
     */
    public void initialize(Context context) {
        if (context != null) {
            this.requestQueue = RequestQueueFactory.create(context);
        } else {
            AppLog.log("Context is null.");
        }
    }

    /**
     * The listener argument is ignored; the holder passes null.
     */
    public RequestQueueManager(EmptyQueueListener listener) {
        this();
    }
}
