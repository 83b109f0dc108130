package com.meizu.comm.core;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A read answer of the server: status, body and headers (the map ignores the case of names).
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final long networkTimeMs;
    public final List<Header> allHeaders;
    /**
     * For a repeated header name, the map keeps the last value, while allHeaders keeps every one.
     */
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, long networkTimeMs, List<Header> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
        this.allHeaders = allHeaders;
        // allHeaders must not be null, since it is iterated here.
        for (Header header : allHeaders) {
            headers.put(header.getName(), header.getValue());
        }
    }
}
