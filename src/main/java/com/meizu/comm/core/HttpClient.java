/*
 * Holds the outcome of a request, either a result with headers or an AdException, and declares one
 * listener type for each outcome.
 */
package com.meizu.comm.core;

import java.util.Map;

/**
 * The parsed answer of a request: its result, or the error that stopped it.
 */
public class HttpClient<T> {
    public final T result;
    public final Map<String, String> headers;
    public final AdException error;

    public HttpClient(T result, Map<String, String> headers, AdException error) {
        this.result = result;
        this.headers = headers;
        this.error = error;
    }

    public static <T> HttpClient<T> success(T result, Map<String, String> headers) {
        return new HttpClient<>(result, headers, null);
    }

    public static <T> HttpClient<T> error(AdException error) {
        return new HttpClient<>(null, null, error);
    }

    /**
     * Decided only by error: success leaves error null and error leaves result and headers null,
     * so a success with a null result still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(AdException error);
    }
}
