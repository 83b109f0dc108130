package com.meizu.comm.core;

import android.content.Context;

/**
 * Builds the request queue: four workers over HttpURLConnection.
 */
public final class RequestQueueFactory {

    /**
     * The context is not used. Every call builds a new queue with its own four threads.
     */
    public static RequestQueue create(Context context) {
        return new RequestQueue(new BasicNetwork(new UrlConnectionStack()), 4);
    }
}
