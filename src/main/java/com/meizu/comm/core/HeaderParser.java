package com.meizu.comm.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads HTTP headers: the charset of a body (UTF-8 when none is named).
 */
public final class HeaderParser {

    public static Map<String, String> parseHeaders(Map<String, String> headers) {
        // Returns a copy, so changes to the result leave the input map untouched.
        return new HashMap<>(headers);
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // The lookup uses the exact key "Content-Type"; a header stored under another casing falls
        // back to the default.
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                // Example: "text/html; charset=ISO-8859-1" gives "ISO-8859-1". The limit of 2
                // keeps any later "=" in the value, and quotes are not stripped.
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, "UTF-8");
    }

    /**
     * The headers a cache would key on; nothing is cached, so these are the response's headers.
     */
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        return response.headers;
    }
}
