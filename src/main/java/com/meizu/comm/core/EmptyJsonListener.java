/*
 * Success listener for JSON HTTP responses that takes no action on the response it receives and
 * keeps a reference to a network client.
 */
package com.meizu.comm.core;

import org.json.JSONObject;

public class EmptyJsonListener implements HttpClient.SuccessListener<JSONObject> {

    public final AdNetworkClient requestHost;

    public EmptyJsonListener(AdNetworkClient requestHost) {
        this.requestHost = requestHost;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // do nothing.
    }
}
