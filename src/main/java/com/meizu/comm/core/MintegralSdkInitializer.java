/*
 * Lazily created singleton that checks whether the Mintegral SDK classes are on the classpath and
 * initializes that SDK once with an app ID and key, reporting the outcome to an optional listener.
 */
package com.meizu.comm.core;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

public class MintegralSdkInitializer {

    /**
     * Cached result of isAvailable. Only a true result sticks, so a missing SDK is checked again
     * on every call.
     */
    public static volatile boolean available;

    public boolean initialized;

    public static MintegralSdkInitializer instance;

    public static MintegralSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (MintegralSdkInitializer.class) {
                if (instance == null) {
                    instance = new MintegralSdkInitializer();
                }
            }
        }
        return instance;
    }

    public static boolean isAvailable() {
        if (!available) {
            synchronized (MintegralSdkInitializer.class) {
                if (!available) {
                    // All four classes must be present; the && chain stops at the first one that
                    // is missing.
                    available = ClassExistenceChecker.isClassPresent("com.mintegral.msdk.MIntegralSDK")
                            && ClassExistenceChecker.isClassPresent("com.mintegral.msdk.out.NativeListener")
                            && ClassExistenceChecker.isClassPresent("com.mintegral.msdk.out.Campaign")
                            && ClassExistenceChecker.isClassPresent("com.mintegral.msdk.nativex.view.MTGMediaView");
                }
            }
        }
        return available;
    }

    public void initialize(Context context, String appId, String appKey, MintegralInitListener listener) {
        // initialized becomes true only after init returns without throwing, so a failed attempt
        // is retried on the next call. After a success, later calls skip init and go straight to
        // listener.success.
        if (!initialized) {
            try {
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                sdk.init(sdk.getMTGConfigurationMap(appId, appKey), context);
                initialized = true;
            } catch (Exception e) {
                if (listener != null) {
                    listener.fail(-1, "Mintegral SDK 初始化失败!");
                }
                return;
            }
        }
        if (listener != null) {
            listener.success();
        }
    }

}
