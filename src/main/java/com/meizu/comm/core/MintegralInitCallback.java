/*
 * Receives the result of SDK initialization for one adapter load. On failure it marks the adapter
 * state 5 and sends an error event. On success it creates the adapter's native handler and starts
 * loading.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.mintegral.msdk.out.MtgNativeHandler;

import java.util.Map;

public class MintegralInitCallback implements MintegralInitListener {
    public final MintegralExpressNativeAdAdapter adapter;
    public final Activity activity;
    public final LoadEventListener callback;

    public MintegralInitCallback(MintegralExpressNativeAdAdapter adapter, Activity activity, LoadEventListener callback) {
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void fail(int errorCode, String errorMessage) {
        AdLog.error(MintegralExpressNativeAdAdapter.TAG,
                String.format("[Mintegral] Init SDK failed, %d:%s", errorCode, errorMessage));
        adapter.setState(5);

        if (callback != null) {
            // The SDK's own code and message are folded into the text of error 100101.
            callback.onEvent(new LoadEvent(2,
                    new AdErrorInfo(100101, String.format("ErrorCode=%s, ErrorMessage=%s", errorCode, errorMessage))));
        }
    }

    @Override
    public void success() {
        // Uses the same settings as preloadNativeAd. The handler is bound to the activity held by
        // this callback, not the adapter's weak reference.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties("", adapter.getThirdBlockId());
        properties.put("layout_type", 0);
        properties.put("ad_num", MintegralExpressNativeAdAdapter.adCount);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        properties.put("videoSupport", true);
        adapter.nativeHandler = new MtgNativeHandler(properties, activity);
        // The listener is attached before load() so the load's results reach it.
        adapter.nativeHandler.setAdListener(new MintegralNativeAdListener(this));
        adapter.nativeHandler.load();
    }
}
