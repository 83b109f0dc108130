/*
 * Opens an HttpURLConnection for the request and sends its headers and optional body. It then
 * turns the reply into an HttpResponse with the status code, every header value and, when there is
 * one, the body stream. With no body the connection is disconnected at once; otherwise it stays
 * open until the caller closes the returned stream.
 */
package com.meizu.comm.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An HttpStack over HttpURLConnection.
 */
public class UrlConnectionStack extends HttpStack {

    @Override
    public HttpResponse performRequest(AdRequest<?> request, Map<String, String> additionalHeaders) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // The same timeout bounds both connecting and each read.
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Copied into a new map, so the extra headers replace request headers of the same name
        // without changing the request's own map.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // Any method other than POST is sent as GET.
        connection.setRequestMethod(request.getMethod() == AdRequest.POST ? "POST" : "GET");
        if (body != null) {
            connection.setDoOutput(true);
            // Set after the header loop, so it replaces any Content-Type given in the headers.
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        // getResponseCode returns -1 when the reply is not valid HTTP; the connection is closed
        // before throwing.
        if (code == -1) {
            connection.disconnect();
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> headerList = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // The status line comes under a null name.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    // A header with several values becomes several Header entries, one per value.
                    headerList.add(new Header(field.getKey(), value));
                }
            }
        }
        InputStream in = null;
        // 1xx, 204 and 304 replies carry no body, so no stream is opened for them. For codes of
        // 400 and up, such as 404, getInputStream throws and the error stream is read instead.
        if (code >= HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_NO_CONTENT && code != HttpURLConnection.HTTP_NOT_MODIFIED) {
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
        }
        if (in == null) {
            connection.disconnect();
            return new HttpResponse(code, headerList);
        }
        // Closing the wrapper also disconnects, so the caller must close the stream to release the
        // connection.
        return new HttpResponse(code, headerList, connection.getContentLength(), new FilterInputStream(in) {
            @Override
            public void close() throws IOException {
                super.close();
                connection.disconnect();
            }
        });
    }
}
