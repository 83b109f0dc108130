package com.meizu.comm.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A network performing requests over an {@link HttpStack}.
 */
public class BasicNetwork implements NetworkExecutor {
    /**
     * The pool is reused for reading response bodies, to cut allocations when copying.
     */
    public final ByteArrayPool pool;
    public final HttpStack stack;


    /**
     * @param httpStack HTTP stack to be used
     */
    public BasicNetwork(HttpStack httpStack) {
        // If a pool isn't passed in, then build a small default pool that will
        // give us a
        // leg up.
        this(httpStack, new ByteArrayPool(4096));
    }

    /**
     * @param httpStack HTTP stack to be used
     * @param pool      a buffer pool that improves GC performance in copy operations
     */
    public BasicNetwork(HttpStack httpStack, ByteArrayPool pool) {
        this.stack = httpStack;
        this.pool = pool;
    }

    @Override
    public NetworkResponse execute(AdRequest<?> request) throws AdException {
        // All timings count from this first start, so retries add to the reported network time.
        long requestStart = SystemClock.elapsedRealtime();

        // The loop ends only by returning a response, or by retryRequest throwing when it gives
        // up.
        while (true) {
            int code = 0;
            HttpResponse httpResponse = null;
            byte[] responseBody = null;
            List<Header> responseHeaders = Collections.emptyList();

            try {
                Map<String, String> headers = HeaderParser.parseHeaders(request.getHeaders());
                httpResponse = this.stack.performRequest(request, headers);
                code = httpResponse.getStatusCode();
                responseHeaders = httpResponse.getHeaders();
                // 304 returns straight away without reading the body.
                if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return NetworkUtils.notModifiedResponse(request, SystemClock.elapsedRealtime() - requestStart, responseHeaders);
                }

                InputStream inputStream = httpResponse.getStream();
                if (inputStream != null) {
                    responseBody = NetworkUtils.readStream(inputStream, httpResponse.getContentLength(), this.pool);
                } else {
                    // A response with no stream gets an empty body rather than null, so later code
                    // and logging can rely on an array.
                    responseBody = new byte[0];
                }

                long networkTimeMs = SystemClock.elapsedRealtime() - requestStart;
                NetworkUtils.logResponse(networkTimeMs, request, responseBody, code);
                // Any status outside 2xx is turned into an IOException, so it goes through the
                // same retry path as network errors.
                if (code < 200 || code > 299) {
                    throw new IOException();
                }

                return new NetworkResponse(code, responseBody, false, SystemClock.elapsedRealtime() - requestStart, responseHeaders);
            } catch (IOException cause) {
                // The response and body, if any, go into the retry error; retryRequest either
                // allows one more pass or throws AdException.
                NetworkUtils.retryRequest(request, NetworkUtils.createRetryError(request, cause, requestStart, httpResponse, responseBody));
            }
        }
    }
}
