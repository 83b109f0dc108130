/*
 * Error listener for ad HTTP requests. It logs a warning tagged with the ad type and the
 * exception, then reports code 300101 with a fixed message to the held load callback, whatever the
 * exception was.
 */
package com.meizu.comm.core;

public class HttpErrorListener implements HttpClient.ErrorListener {

    public final AdNetworkClient requestHost;
    public final int adType;
    public final AdCallback loadListener;

    public HttpErrorListener(AdNetworkClient requestHost, int adType, AdCallback loadListener) {
        this.requestHost = requestHost;
        this.adType = adType;
        this.loadListener = loadListener;
    }

    @Override
    public void onErrorResponse(AdException exception) {
        AdLog.warn(AdNetworkClient.getTag(), "[type=" + adType + "] INTERNAL ERROR：Please check your Internet Environment. ErrorMsg=" + exception);
        loadListener.onError(300101, "HTTP request error.");
    }
}
