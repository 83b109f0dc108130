package com.meizu.comm.core;

/**
 * Answer of an asynchronous load: its result, or an error code and message.
 */
public interface AdCallback<T> {
    void onSuccess(T result);

    /**
     * The caller defines the codes; fetchConfig uses 300101 for an HTTP failure.
     */
    void onError(int code, String message);
}
