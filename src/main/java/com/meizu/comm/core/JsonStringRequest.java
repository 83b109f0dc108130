/*
 * A request whose body is a JSON string sent as UTF-8 and whose response is decoded to a String
 * and handed to a success listener. The listener is guarded by lock: cancel clears it, and
 * deliverResponse reads it under the same lock and calls it only if it is still set. A response
 * that arrives after cancel is therefore dropped.
 */
package com.meizu.comm.core;

import android.support.annotation.GuardedBy;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonStringRequest extends AdRequest<String> {
    public static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    @Nullable
    public final String body;
    @Nullable
    public Map<String, String> headers;
    public final Object lock = new Object();
    @GuardedBy("lock")
    @Nullable
    public HttpClient.SuccessListener<String> listener;

    public JsonStringRequest(int method, String url, @Nullable String jsonRequestString, @Nullable HttpClient.SuccessListener<String> listener, @Nullable HttpClient.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = jsonRequestString;
    }

    @Override
    public HttpClient<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset name HeaderParser derives from the response headers; if
            // Java does not support that name, it falls back to the platform default charset.
            parsed = new String(response.data, HeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return HttpClient.success(parsed, HeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (this.lock) {
            // Clearing under the lock ensures a deliverResponse running after this point reads
            // null and calls nothing.
            this.listener = null;
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body gives a null byte array, so the request is sent without a body.
            return this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            AppLog.error("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void deliverResponse(String response) {
        HttpClient.SuccessListener<String> currentListener;
        synchronized (this.lock) {
            // The listener is copied under the lock and called outside it, so the callback never
            // runs while holding lock.
            currentListener = this.listener;
        }
        if (currentListener != null) {
            currentListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Created on first use, and the same map is returned afterwards, so headers that callers
        // put into it stay with this request.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        return this.headers;
    }
}
