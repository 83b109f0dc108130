/*
 * Base request that sends an optional string body, encoded as UTF-8 with a JSON content type, and
 * hands the parsed response of type T to a success listener. Subclasses supply the parsing, while
 * this class holds the body and the listener. Cancelling clears the listener under a lock, so a
 * response delivered after cancel is dropped.
 */
package com.meizu.comm.core;

import android.support.annotation.GuardedBy;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for sending and/or getting JSON body.
 */
public abstract class JsonBodyRequest<T> extends AdRequest<T> {
    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Content type for request.
     */
    public static final String JSON_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * Guards listener, which cancel and deliverResponse may touch from different threads.
     */
    public final Object lock = new Object();

    @GuardedBy("lock")
    @Nullable
    public HttpClient.SuccessListener<T> listener;

    /**
     * Request body.
     */
    @Nullable
    public final String requestBody;

    /**
     * Creates a new request.
     *
     * @param method HTTP method.
     * @param url    URL.
     * @param body   Request body.
     */
    public JsonBodyRequest(int method, String url, @Nullable String body,
                              HttpClient.SuccessListener<T> listener, @Nullable HttpClient.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = body;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cleared after super.cancel(); a null listener is how deliverResponse knows to drop the
        // response.
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public void deliverResponse(T response) {
        HttpClient.SuccessListener<T> localListener;
        // The listener is copied under the lock and called outside it, so onResponse never runs
        // while lock is held.
        synchronized (lock) {
            localListener = listener;
        }
        if (localListener != null) {
            localListener.onResponse(response);
        }
    }

    @Override
    public byte[] getBodyBytes() {
        try {
            // A null body gives null bytes, but getBodyContentType still reports the JSON content
            // type.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            AppLog.error("Unsupported Encoding while trying to get the bytes of %s using %s",
                    requestBody, PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    @Deprecated
    public byte[] getBody() {
        return getBodyBytes();
    }
}
