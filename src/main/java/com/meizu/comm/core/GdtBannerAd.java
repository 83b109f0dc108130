/*
 * Wraps a GDT UnifiedBannerView in the BaseBannerAd life cycle. loadAd checks the keys, moves to
 * state 10, reports 03 and posts the load to the main thread. The SDK listener then moves the
 * state to 11, 12 or 13. showAd goes ahead only in state 11 with a view present. A close, from the
 * SDK or the caller, goes through onDestroy, which removes and destroys the view at most once.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * GDT unified banner. Loading (GdtBannerLoadTask) and attaching (BannerAttachTask) run on the UI
 * thread; the SDK's callbacks become 11 received, 12 no ad, 13 exposed, 15 clicked, 16 closed.
 */
public class GdtBannerAd extends BaseBannerAd {
    public static final String TAG = LogConstants.LOG_PREFIX + "GdtBannerAd";

    public UnifiedBannerView bannerView;

    @Override
    public void loadAd(@NonNull Activity activity) {
        // A missing app key or third block id fails at once with status 12, without reporting 03
        // or posting anything to the main thread.
        if (TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            AdLog.e(TAG, msg);
            notifyStatus(12, msg);
            return;
        }
        notifyStatus(10);
        reportEvent("03");
        TaskExecutor.runOnMainThread(new GdtBannerLoadTask(this, activity));
    }

    @Override
    public void showAd(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Any state but 11, or a view already destroyed, gives status 14; for example, a show
        // called after a close, once onDestroy has cleared the view.
        if (getState() != 11 || bannerView == null) {
            AdLog.e(TAG, "AD is no ready, but call show");
            notifyStatus(14, "AD is no ready, but call show");
            return;
        }
        TaskExecutor.runOnMainThread(new BannerAttachTask(this, container));
    }

    @Override
    public boolean isAvailable() {
        return AdConfigUtil.isSdkAvailable(AdSdk.appContext);
    }

    @Override
    public String getPlatformName() {
        return "GDT";
    }

    @Override
    public String getSdkVersion() {
        return "4.351.1221";
    }

    /**
     * Takes the view out of its container and destroys it; "07" and 16 are sent once per view.
     */
    @Override
    public void onDestroy() {
        // The null check, together with the reset below, means a second call does nothing; for
        // example, the SDK's close after the caller's destroy.
        if (bannerView != null) {
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
            reportEvent("07");
            notifyStatus(16);
        }
    }

    public static UnifiedBannerView getBannerView(GdtBannerAd owner) {
        return owner.bannerView;
    }

    /**
     * Returns the view just assigned, as the assignment expression yields it.
     */
    public static UnifiedBannerView setBannerView(GdtBannerAd owner, UnifiedBannerView bannerView) {
        return (owner.bannerView = bannerView);
    }

    /**
     * The extra config "1000" asks for a confirmation before an app download.
     */
    public static boolean isDownloadConfirm(GdtBannerAd owner) {
        // The literal is on the left, so a null extra config gives false.
        return "1000".equals(owner.getConfig().getExtraConfig());
    }

    public static String getTag() {
        return TAG;
    }

    class BannerAdListener implements UnifiedBannerADListener {

        public BannerAdListener(ConstructorMarker marker) {
        }

        @Override
        public void onNoAD(AdError adError) {
            AdLog.e(TAG, "onNoAD: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
            // The SDK's code and message become the status text sent with 12.
            notifyStatus(12, adError.getErrorCode() + ", " + adError.getErrorMsg());
        }

        @Override
        public void onADReceive() {
            AdLog.d(TAG, "onADReceive");
            reportEvent("04");
            notifyStatus(11);
        }

        @Override
        public void onADExposure() {
            AdLog.d(TAG, "onADExposure");
            reportEvent("05");
            notifyStatus(13);
        }

        @Override
        public void onADClicked() {
            AdLog.d(TAG, "onADClicked");
            reportEvent("06");
            notifyClicked();
        }

        @Override
        public void onADClosed() {
            AdLog.d(TAG, "onADClosed");
            // An SDK close goes through onDestroy, so 07 and 16 are sent there, once per view.
            onDestroy();
        }
    }
}
