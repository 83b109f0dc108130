package com.meizu.comm.core;

import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class JsonObjectRequest extends JsonBodyRequest<JSONObject> {

    public Map<String, String> headers;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the HTTP method to use
     * @param url           URL to fetch the JSON at
     * @param requestBody   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors.
     */
    public JsonObjectRequest(int method, String url, @Nullable JSONObject requestBody,
                             HttpClient.SuccessListener<JSONObject> listener, @Nullable HttpClient.ErrorListener errorListener) {
        // A null body stays null, so getBodyBytes returns null and nothing is posted.
        super(method, url, (requestBody == null) ? null : requestBody.toString(), listener,
                errorListener);
    }

    @Override
    public HttpClient<JSONObject> parseNetworkResponse(NetworkResponse response) {
        HttpClient<JSONObject> parsed;
        try {
            // The charset comes from the response headers and falls back to utf-8 when none is
            // given.
            String jsonString = new String(response.data,
                    HeaderParser.parseCharset(response.headers,
                            "utf-8"));
            parsed = HttpClient.success(new JSONObject(jsonString),
                    HeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A bad charset and malformed JSON both become an error result, so no exception leaves
            // this method.
            parsed = HttpClient.error(new WrappedException(e));
        } catch (JSONException je) {
            parsed = HttpClient.error(new WrappedException(je));
        }
        return parsed;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is created on first call and the same mutable map is returned afterwards, so
        // headers added to it are kept.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }
}
