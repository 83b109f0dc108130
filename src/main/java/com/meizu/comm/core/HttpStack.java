package com.meizu.comm.core;

import java.io.IOException;
import java.util.Map;

/**
 * An HTTP stack abstraction.
 */
public abstract class HttpStack {
    /**
     * Performs an HTTP request with the given parameters.
     *
     * @param request        the request to perform.
     * @param additionalHeaders A {@link Map} of additional headers to include in the request.
     * @return a {@link HttpResponse} object.
     * @throws IOException
     */
    public abstract HttpResponse performRequest(AdRequest<?> request, Map<String, String> additionalHeaders) throws IOException;
}
