/*
 * Express native ad adapter over the Mintegral SDK. loadAd checks the slot and the adapter's app
 * key and third-party block id, records the block and a weak activity reference, then initializes
 * the SDK with a MintegralInitCallback. That callback builds nativeHandler and starts the load.
 * registerView and unregisterView act on nativeHandler, so they have no effect until
 * initialization has succeeded.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MintegralExpressNativeAdAdapter extends ExpressNativeAdPlatform<ExpressNativeAd> {
    public static final String TAG = LogConstants.LOG_PREFIX + "ExpressMintegralNativeAdAdapter";
    /**
     * Boxed as an Object because the SDK property maps take Object values. Both load paths request
     * three ads.
     */
    public static final Object adCount = 3;
    public MtgNativeHandler nativeHandler;
    /**
     * Weak so the adapter does not keep a finished activity alive. getActivity returns null once
     * the activity is collected.
     */
    public WeakReference<Activity> activityRef;

    @Override
    public void loadAd(final Activity activity, final AdSlot slot) {
        super.loadAd(activity, slot);

        AdLog.info(TAG, "[Mintegral] Start to load express native ad: " +
                "AppKey=" + getAppKey() + ", AppSecret=***， TPBlockId=" + getThirdBlockId());

        final LoadEventListener internalListener = getLoadListener();

        // The key and block id come from the adapter's own getters, not from the arguments. Any
        // missing value fails with state 5 and error 4001.
        if (slot == null || TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            AdLog.warn("NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]");
            setState(5);
            if (internalListener != null) {
                internalListener.onEvent(new LoadEvent(-1,
                        new AdErrorInfo(4001, "Invalid arguments.")));
            }
            return;
        }

        activityRef = new WeakReference<>(activity);
        setBlockId(slot.getBlockId());

        setState(1);
        reportEvent("03");

        // The load continues asynchronously in MintegralInitCallback, which receives the same
        // internal listener for reporting.
        MintegralSdkInitializer.getInstance().initialize(activity,
                getAppKey(), getAppSecret(), new MintegralInitCallback(this, activity, internalListener));
    }

    public void unregisterView(View view, Campaign campaign) {
        if (nativeHandler != null) {
            nativeHandler.unregisterView(view, campaign);
        }
    }

    @Override
    public boolean isAvailable() {
        if (!MintegralSdkInitializer.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when a handler exists and registration did not throw. Errors are printed
     * and turned into false.
     */
    public boolean registerView(View view, List<View> clickableViews, Campaign campaign) {
        try {
            if (nativeHandler != null) {
                nativeHandler.registerView(view, clickableViews, campaign);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getSdkVersion() {
        return "10.9.02";
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public final void preloadNativeAd() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> properties = new HashMap<>();
        properties.put("layout_type", 0);
        properties.put("unit_id", getThirdBlockId());
        properties.put("ad_num", adCount);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        properties.put("videoSupport", true);
        sdk.preload(properties);
    }
}
