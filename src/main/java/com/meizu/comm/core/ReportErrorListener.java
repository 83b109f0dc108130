/*
 * Error listener for report requests that only logs a warning with the client's tag and a
 * description of the exception.
 */
package com.meizu.comm.core;

public class ReportErrorListener implements HttpClient.ErrorListener {

    public final AdNetworkClient requestHost;

    public ReportErrorListener(AdNetworkClient requestHost) {
        this.requestHost = requestHost;
    }

    @Override
    public void onErrorResponse(AdException exception) {
        AdLog.warn(AdNetworkClient.getTag(), "report error --> " + AdLog.describe(exception));
    }

}
