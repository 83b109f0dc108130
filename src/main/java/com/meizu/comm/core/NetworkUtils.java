package com.meizu.comm.core;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Helpers of BasicNetwork: reading a body, and turning a failed try into a retry or an error.
 */
public final class NetworkUtils {

    public static NetworkResponse notModifiedResponse(AdRequest<?> request, long elapsedMs, List<Header> headers) {
        // A 304 answer carries an empty body, never a null one.
        return new NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, new byte[0], true, elapsedMs, headers);
    }

    /**
     * Reads the whole stream through a pooled buffer and closes it.
     */
    public static byte[] readStream(InputStream in, int contentLength, ByteArrayPool pool) throws IOException {
        PooledByteArrayOutputStream bytes = new PooledByteArrayOutputStream(pool, contentLength);
        byte[] buffer = null;
        try {
            buffer = pool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                AppLog.log("Error occurred when closing InputStream");
            }
            pool.returnBuf(buffer);
            bytes.close();
        }
    }

    /**
     * Logs slow requests (3 s or more).
     */
    public static void logResponse(long ms, AdRequest<?> request, byte[] body, int status) {
        // For example, 2999 ms is not logged but 3000 ms is.
        if (ms < 3000) {
            return;
        }
        AppLog.log(String.format("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                request, ms, body != null ? body.length : "null", status, request.retryCount));
    }

    /**
     * A timeout or an auth failure may be tried again and is returned; no answer, an error status
     * and anything else are thrown at once.
     */
    public static AdException createRetryError(AdRequest<?> request, IOException e, long startMs, HttpResponse httpResponse, byte[] body) throws AdException {
        // Checked first, so a timeout is retried even when an answer was received.
        if (e instanceof SocketTimeoutException) {
            return new AdErrorException();
        }
        if (httpResponse == null) {
            throw new NoConnectionException(e);
        }
        int code = httpResponse.getStatusCode();
        NetworkResponse response = new NetworkResponse(code, body, false, SystemClock.elapsedRealtime() - startMs, httpResponse.getHeaders());
        // 401 and 403 are checked before the 4xx range, so they are returned for a retry instead
        // of being thrown.
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
            return new ReauthException(response);
        }
        if (code >= 400 && code <= 599) {
            throw new AdException(response);
        }
        // Any other status with an IOException, for example a 2xx or 3xx, ends up here.
        throw new SdkException(e);
    }

    /**
     * Allows one more try with a doubled timeout, or throws the error when the retries are used up.
     */
    public static void retryRequest(AdRequest<?> request, AdException error) throws AdException {
        // With maxRetries 2 and a 2500 ms timeout, the first two failures retry at 5000 ms and
        // then 10000 ms. The third failure throws.
        if (request.retryCount >= request.maxRetries) {
            request.addMarker("retry-exhausted");
            throw error;
        }
        request.retryCount++;
        request.timeoutMs *= 2;
        request.addMarker("retry [timeout=" + request.timeoutMs + "]");
    }
}
