/*
 * Drives a Baidu banner. loadAd checks the app key and block id, builds the listener once, reports
 * status 10 and event 03, then posts a load task to the main thread. showAd accepts only state 11
 * with an adView present and posts BaiduBannerShowTask, which reads and writes this object's
 * container, adView, shown and isFirstDisplay. destroyAd detaches and destroys the view and
 * reports status 16.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

public class BaiduBannerAdapter extends BaseBannerAd {
    public static final String TAG = LogConstants.LOG_PREFIX + "BaiduBanner";

    public BannerContainerLayout container;
    public AdView adView;

    public volatile boolean ready = true;
    public volatile boolean shown = false;
    /**
     * Cleared by the show task on first display, so later shows skip event 05 and status 13.
     */
    public volatile boolean isFirstDisplay = true;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdViewListener adViewListener;

    @Override
    public void loadAd(@NonNull final Activity activity) {
        boolean validParams = !TextUtils.isEmpty(getAppKey()) && !TextUtils.isEmpty(getThirdBlockId());
        if (!validParams) {
            String logMsg = "NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            AdLog.e(logMsg);
            notifyStatus(12, logMsg);
            return;
        }

        // The listener is reused across loads, so only the first call's activity goes into it.
        if (adViewListener == null) {
            adViewListener = new BaiduBannerListener(this, activity);
        }

        notifyStatus(10);
        reportEvent("03");
        mainHandler.post(new BaiduBannerLoadTask(this, activity));
    }

    @Override
    public void showAd(@NonNull ViewGroup container, @NonNull Activity activity) {
        if (getState() != 11 || adView == null) {
            AdLog.e(TAG, "AD is no ready, but call show()");
            notifyStatus(14, "AD is no ready, but call show()");
            return;
        }

        mainHandler.post(new BaiduBannerShowTask(this, container));
    }

    @Override
    public boolean isAvailable() {
        return AdRouter.isSdkAvailable(AdSdk.appContext);
    }

    @Override
    public String getPlatformName() {
        return "Baidu";
    }

    /**
     * Banner height is 3/20 of the width, multiplied before dividing so integer division loses
     * less: a width of 1080 gives 162.
     */
    public final int calculateHeight(int width) {
        return width * 3 / 20;
    }

    @Override
    public String getSdkVersion() {
        return "5.8.1";
    }

    @Override
    public void onDestroy() {
        AdLog.i(TAG,"The ad closed detach from window ");
        destroyAd();
    }

    public final void destroyAd() {
        shown = false;
        // Event 07 is reported only when a view existed, but status 16 is sent even when adView is
        // already null.
        if (adView != null) {
            container.removeView(adView);
            adView.destroy();
            reportEvent("07");
            adView = null;
        }

        notifyStatus(16);
    }
}
