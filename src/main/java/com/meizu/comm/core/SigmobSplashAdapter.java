/*
 * Sigmob splash adapter driven by the dispatcher. loadAd keeps the Activity weakly, along with the
 * platform ID, our block ID and the listener, sets status 1 and posts the SDK load to the main
 * looper. showAd posts the skip-view hide and then the show, unless the load has already failed.
 * SplashListener turns each Sigmob callback into an AdEventListener call under our block ID.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

import java.lang.ref.WeakReference;

/**
 * Sigmob splash adapter. The load and the show are posted to the main thread; Sigmob shows its own
 * skip button, so the app's skip view is hidden.
 */
public class SigmobSplashAdapter extends SplashAdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "SigmobSplash";

    /**
     * Bound to the main looper, so the load, hide and show tasks run on the UI thread in the order
     * they were posted.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so the adapter does not keep the splash Activity alive after it is gone.
     */
    public WeakReference<Activity> activity;
    public String platformId = "";
    public String ourBlockId = "";
    public AdEventListener listener;
    public WindSplashAD windSplashAd;

    public class SplashListener implements WindSplashADListener {
        @Override
        public void onSplashAdSuccessLoad() {
            AdLog.debug(TAG, "SigmobSplash loaded");
        }

        @Override
        public void onSplashAdFailToLoad(WindAdError error, String placementId) {
            fail(error);
        }

        /**
         * The SDK's own loaded callback only logs. The listener hears onAdLoaded only once the
         * splash is on screen.
         */
        @Override
        public void onSplashAdSuccessPresentScreen() {
            if (listener != null) {
                listener.onAdLoaded(ourBlockId);
            }
        }

        @Override
        public void onSplashAdFailToPresent(WindAdError error, String placementId) {
            fail(error);
        }

        @Override
        public void onSplashAdClicked() {
            if (listener != null) {
                listener.onAdClicked(ourBlockId);
            }
        }

        @Override
        public void onSplashClosed() {
            // The base-class hook runs before the listener hears of the close.
            onAdClosed();
            if (listener != null) {
                listener.onAdClosed(ourBlockId);
            }
        }

        public void fail(WindAdError error) {
            // Load and present failures share this path. Status 5 makes a later showAd return at
            // once, and Sigmob's code and message are passed on unchanged.
            status = 5;
            if (listener != null) {
                listener.onAdFailedWithMessage(ourBlockId, error.errorCode, error.message);
            }
        }
    }

    @Override
    public void loadAd(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, AdEventListener listener) {
        AdLog.info(TAG, "SigmobSplash preload: [appKey=" + appKey + ",thirdBlockId=" + thirdBlockId + "]");
        this.activity = new WeakReference<>(activity);
        this.platformId = getConfig().getPlatformId();
        this.ourBlockId = ourBlockId;
        this.listener = listener;
        status = 1;
        handler.post(new SigmobSplashLoadTask(this, activity, appKey, appSecret, thirdBlockId));
    }

    /**
     * A splash whose load failed is not shown.
     */
    @Override
    public void showAd(ViewGroup container, String ourBlockId, String thirdBlockId) {
        if (status == 5) {
            return;
        }
        if (skipView != null) {
            // Posted before the show task, so on the main looper the skip view is hidden first.
            handler.post(new ViewHideTask(this, skipView));
        }
        handler.post(new SplashShowTask(this, container));
    }

    @Override
    public boolean isSupported() {
        return SigmobSdkInitializer.isAvailable();
    }
}
