/*
 * Splash ad adapter over the com.qq.e SplashAD SDK. loadAd validates the inputs and the inherited
 * container, stores the parameters, marks status 1, reports an event and posts a SplashAdLoader to
 * the main thread. showAd also posts its work to the main thread. The static getters and setters
 * let helper classes such as the loader, the show task and GDTSplashListener read and write this
 * adapter's state.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class GDTSplashAdapter extends SplashAdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "GDTSplash";

    /**
     * Set only after validation passes, so the loader and the show task read the values from the
     * last successful loadAd.
     */
    public Activity activity;
    public String appKey = "";
    public String thirdBlockId = "";
    public String ourBlockId = "";
    public Handler handler;
    public boolean showDownloadConfirmDialog = false;
    public SplashAD splashAd;
    public AdEventListener listener;
    /**
     * Created by the field initializer, so one listener instance serves every load made through
     * this adapter.
     */
    public SplashADListener splashListener = new GDTSplashListener(this);

    public GDTSplashAdapter() {
        // Main-looper handler. Loading and showing are both posted here, so the SDK calls happen
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static Activity getActivity(GDTSplashAdapter adapter) {
        return adapter.activity;
    }

    public static String getAppKey(GDTSplashAdapter adapter) {
        return adapter.appKey;
    }

    public static String getThirdBlockId(GDTSplashAdapter adapter) {
        return adapter.thirdBlockId;
    }

    public static SplashADListener getSplashListener(GDTSplashAdapter adapter) {
        return adapter.splashListener;
    }

    public static void setSplashAd(GDTSplashAdapter adapter, SplashAD splashAd) {
        adapter.splashAd = splashAd;
    }

    public static SplashAD getSplashAd(GDTSplashAdapter adapter) {
        return adapter.splashAd;
    }

    @Override
    public void loadAd(Activity activity, String appKey, String appSecret, String thirdBlockId,
                  String ourBlockId, AdEventListener listener) {
        // Stored before validation because reportError sends failures to this listener.
        this.listener = listener;

        this.ourBlockId = ourBlockId == null ? "" :ourBlockId;

        AdLog.info(TAG, "GDTSplash preload: [appKey=" + appKey + "," + "thirdBlockId=" + thirdBlockId + "]");

        if (!validateParams(activity, appKey, thirdBlockId, ourBlockId)) {
            return;
        }

        // adContainer comes from the base class. A missing container fails the load with code
        // 10002, like the parameter checks.
        if (adContainer == null) {
            reportError(ourBlockId, 10002, "Ad container is null. [The current activity may be destroyed.]");
            return;
        }

        this.activity = activity;
        this.appKey = appKey;
        this.thirdBlockId = thirdBlockId;

        this.ourBlockId = ourBlockId == null ? "" :ourBlockId;
        status = 1;
        sendEvent("03");

        // The actual SDK request happens in SplashAdLoader on the main thread, after this method
        // has returned.
        handler.post(new SplashAdLoader(this));
    }

    @Override
    public void showAd(ViewGroup container, String ourBlockId, String thirdBlockId) {
        // The ourBlockId argument is not passed on. The show task gets the container and the
        // third-party block id.
        handler.post(new GDTSplashShowTask(this, container, thirdBlockId));
    }

    @Override
    public void setConfig(PlatformConfig config) {
        super.setConfig(config);
        if (config == null) {
            return;
        }

        // The extra config must be all digits; otherwise showDownloadConfirmDialog keeps its previous
        // value.
        String downloadConfirm = config.getExtraConfig();
        if (!StringUtils.isEmpty(downloadConfirm) && TextUtils.isDigitsOnly(downloadConfirm)) {
            int downloadConfirmMode = Integer.parseInt(downloadConfirm);
            // Only exactly 1000 sets the flag; any other number clears it.
            showDownloadConfirmDialog = (downloadConfirmMode == 1000);
        }
    }

    public final void sendEvent(String eventType) {
        // Platform name and third-party block id come from the config set through setConfig. The
        // block id comes from this adapter's field.
        EventReporter.getInstance().report(new EventReporter.EventBuilder()
                .setEventType(eventType)
                .setPlatformName(getConfig().getPlatformName())
                .setThirdBlockId(getConfig().getThirdBlockId())
                .setSdkVersion("4.351.1221")
                .setBlockId(ourBlockId));
    }

    public final void reportError(String ourBlockId, int code, String message) {
        // Status 5 is recorded even when no listener is attached.
        status = 5;
        if (listener != null) {
            listener.onAdFailedWithMessage(ourBlockId, code, message);
        }
    }

    @Override
    public boolean isSupported() {
        return AdConfigUtil.isSdkAvailable(AdSdk.appContext);
    }

    /**
     * Checks run in order and stop at the first failure, each reporting code 10002. For example, a
     * null activity with an empty appKey reports only "Activity is null".
     */
    public final boolean validateParams(Activity context, String appKey, String thirdBlockId, String ourBlockId) {
        if (context == null) {
            reportError(ourBlockId, 10002, "Activity is null");
            return false;
        } else if (TextUtils.isEmpty(appKey)) {
            reportError(ourBlockId, 10002, "appKey is null");
            return false;
        } else if (TextUtils.isEmpty(thirdBlockId)) {
            reportError(ourBlockId, 10002, "thirdBlockId is null");
            return false;
        } else if (TextUtils.isEmpty(ourBlockId)) {
            AdLog.warn(TAG, "The param ourBlockId is empty.");
            reportError(ourBlockId, 10002, "The param ourBlockId is error.");
            return false;
        }
        return true;
    }

    @Override
    public void onAdClosed() {
        sendEvent("07");
    }
}
