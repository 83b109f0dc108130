package com.meizu.comm.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Client of the SDK's server: ad configs (blocking for one placement, or asynchronous for an ad
 * type) and event reports. The server's address is the app's meta-data MZ_ADS_SERVER_URL.
 */
public final class AdNetworkClient {
    public static final String TAG = LogConstants.LOG_PREFIX + "AdNetworkClient";
    /**
     * How long requestConfig waits for the server, in ms.
     */
    public static final long CONFIG_TIMEOUT = 10000;
    /**
     * Created eagerly with the class, so there is one client per process.
     */
    private static final AdNetworkClient INSTANCE = new AdNetworkClient();

    /**
     * The server's address; read from the meta-data on first use while null.
     */
    public volatile String serverUrl;

    public static AdNetworkClient getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Blocks until the server answers (never call it on the main thread, which delivers the
     * answer); null on any failure.
     */
    public ConfigResponse requestConfig(String appKey, int adType, String placementId) {
        BlockingFuture<String> future = BlockingFuture.create();
        JsonStringRequest request = new JsonStringRequest(AdRequest.POST, getServerUrl() + "/config",
                configBody(appKey, adType, placementId).toString(), future, future);
        // The future keeps the request so that the cancel in the catch can reach it.
        future.request = request;
        // With no queue, return null at once instead of waiting out the timeout.
        if (!send(request)) {
            return null;
        }
        try {
            // A timeout, an interrupt, an HTTP error or a parse failure all end in the catch and
            // give null.
            return ConfigResponse.fromJson(future.get(CONFIG_TIMEOUT, TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            // Cancelled so that a wait that was given up leaves no live future behind.
            future.cancel(true);
            AdLog.warn(TAG, "[type=" + adType + "] Config request of " + placementId + " failed: " + AdLog.describe(e));
            return null;
        }
    }

    /**
     * Answers the callback exactly once, on the main thread: the config, or an error (300101 for
     * an HTTP failure).
     */
    public void fetchConfig(int adType, String placementId, boolean flag, AdCallback<AdConfig> callback) {
        HttpErrorListener errorListener = new HttpErrorListener(this, adType, callback);
        JsonObjectRequest request = new JsonObjectRequest(AdRequest.POST, getServerUrl() + "/config",
                configBody(AdSdk.appKey, adType, placementId), new ConfigSuccessListener(adType, callback), errorListener);
        if (!send(request)) {
            // Posted rather than called directly, so the error still arrives on the main thread
            // when sending fails at once.
            TaskExecutor.runOnMainThread(() -> errorListener.onErrorResponse(new SdkException()));
        }
    }

    /**
     * Sends an event; the reply is ignored and a failure only logged.
     */
    public void report(JSONObject event) {
        send(new JsonObjectRequest(AdRequest.POST, getServerUrl() + "/report", event,
                new EmptyJsonListener(this), new ReportErrorListener(this)));
    }

    public static JSONObject configBody(String appKey, int adType, String placementId) {
        JSONObject body = new JSONObject();
        try {
            // A null appKey or sessionId leaves that key out, because JSONObject.put with a null
            // value removes the key.
            body.put("appKey", appKey).put("adType", adType).put("placementId", placementId)
                    .put("sessionId", AdSdk.sessionId);
        } catch (JSONException e) {
            AdLog.e(TAG, AdLog.describe(e));
        }
        return body;
    }

    /**
     * Queues the request, making the queue on first use; false when there is no queue (no app
     * context yet).
     */
    public boolean send(AdRequest<?> request) {
        RequestQueueManager manager = RequestQueueManager.getInstance();
        if (manager.requestQueue == null) {
            manager.initialize(AdSdk.appContext);
        }
        return manager.addRequest(request) != null;
    }

    public String getServerUrl() {
        // Only a null URL triggers the lookup. Once found, the URL is kept for the process;
        // without an app context the method returns null and looks again next time.
        if (serverUrl == null && AdSdk.appContext != null) {
            try {
                ApplicationInfo info = AdSdk.appContext.getPackageManager()
                        .getApplicationInfo(AdSdk.appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    // getString gives null when the key is missing or not a string, so the lookup
                    // is repeated on later calls.
                    serverUrl = info.metaData.getString("MZ_ADS_SERVER_URL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                AdLog.e(TAG, AdLog.describe(e));
            }
            if (serverUrl == null) {
                AdLog.e(TAG, "No server address: the app's meta-data MZ_ADS_SERVER_URL is missing.");
            }
        }
        return serverUrl;
    }
}
