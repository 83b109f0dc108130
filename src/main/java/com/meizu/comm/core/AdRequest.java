package com.meizu.comm.core;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of an HTTP request: method, URL, body and headers, the socket timeout and its retries, and
 * the delivery of the parsed answer or of the error.
 */
public abstract class AdRequest<T> {
    public static final int GET = 0;
    public static final int POST = 1;

    public final int method;
    public final String url;
    public final HttpClient.ErrorListener errorListener;
    public final MarkerLog markerLog = new MarkerLog();
    /**
     * Volatile because cancel() may run on a thread other than the one handling the request.
     */
    public volatile boolean cancelled;
    /**
     * Socket timeout of the next try in ms; each retry doubles it.
     */
    public int timeoutMs = 2500;
    public int retryCount;
    public int maxRetries = 1;

    public AdRequest(int method, String url, HttpClient.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public static MarkerLog getMarkerLog(AdRequest request) {
        return request.markerLog;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * The body the stack sends; by default the one of getBodyBytes.
     */
    public byte[] getBody() {
        // Subclasses supply the body through getBodyBytes. The default null means no body is sent.
        return getBodyBytes();
    }

    public byte[] getBodyBytes() {
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public abstract HttpClient<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    /**
     * With no errorListener, the error is dropped without a trace.
     */
    public void deliverError(AdException error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void addMarker(String tag) {
        // Records the calling thread's id so the log shows where each step ran.
        markerLog.put(tag, Thread.currentThread().getId());
    }

    /**
     * Adds the last marker and logs the request's markers, on the main thread.
     */
    public void finish(String tag) {
        // The thread id is read here, before any hop to the main thread, so the last marker names
        // the thread that finished.
        CacheWriteTask task = new CacheWriteTask(this, tag, Thread.currentThread().getId());
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskExecutor.runOnMainThread(task);
        } else {
            task.run();
        }
    }

    @Override
    public String toString() {
        // "[X] " marks a cancelled request.
        return (cancelled ? "[X] " : "[ ] ") + url;
    }

    /**
     * The markers of one request (name, thread, time since creation), logged when it finishes.
     */
    public static class MarkerLog {
        public final long startTime = System.currentTimeMillis();
        public final List<String> markers = new ArrayList<>();

        /**
         * Synchronized because markers can come from several threads.
         */
        public synchronized void put(String name, long threadId) {
            // For example, a marker 40 ms after creation on thread 12 reads "name(+40ms, thread
            // 12)".
            markers.add(name + "(+" + (System.currentTimeMillis() - startTime) + "ms, thread " + threadId + ")");
        }

        public synchronized void log(String header) {
            AdLog.d(AppLog.TAG, "(" + (System.currentTimeMillis() - startTime) + " ms) " + header + " " + markers);
        }
    }
}
