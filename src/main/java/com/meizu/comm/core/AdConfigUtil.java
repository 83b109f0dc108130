package com.meizu.comm.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.meizu.ads.cfg.ApkDownloadConfirmHelper;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTADManager;

/**
 * GDT SDK helper: inits the SDK once per process with the app key, reports whether its classes
 * are on the classpath, and confirms app downloads for the GDT ads that ask for it.
 */
public class AdConfigUtil {
    public static final String TAG = LogConstants.LOG_PREFIX + "AdConfigUtil";

    /**
     * The unit type of a full-screen interstitial; other types show half screen.
     */
    public static final int FULL_SCREEN_TYPE = 1;

    /**
     * Only init writes it, under the class lock. It is volatile so readers outside the lock see
     * the result.
     */
    public static volatile boolean initialized;

    /**
     * Hands the confirmation to the app's listener when the app set one through
     * ApkDownloadConfirmHelper; otherwise asks the user in a dialog.
     */
    public static final DownloadConfirmListener downloadConfirmListener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            ApkDownloadConfirmHelper.DownloadConfirmListener appListener = ApkDownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER;
            // Both the flag and a listener are required. If either is missing, the dialog is used.
            if (ApkDownloadConfirmHelper.USE_CUSTOM_DIALOG && appListener != null) {
                // GDT's callback is wrapped so the app's listener sees only the helper's own
                // callback type.
                appListener.onDownloadConfirm(activity, scenes, infoUrl, new ApkDownloadConfirmHelper.DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        callBack.onConfirm();
                    }

                    @Override
                    public void onCancel() {
                        callBack.onCancel();
                    }
                });
                return;
            }
            // A cancelled dialog also answers onCancel, so GDT gets an answer on every path.
            new AlertDialog.Builder(activity)
                    .setMessage("是否下载该应用？")
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();
        }
    };

    /**
     * The first successful init wins; later calls return at once, whatever their key.
     */
    public static synchronized void init(Context context, String appKey) {
        if (!initialized) {
            // A false result leaves initialized false, so the next call tries again with its own
            // key. The application context keeps the SDK from holding an activity.
            initialized = GDTADManager.getInstance().initWith(context.getApplicationContext(), appKey);
            AdLog.i(TAG, "GDT SDK init: " + initialized);
        }
    }

    public static boolean isSdkAvailable(Context context) {
        // All five classes must be present; if any one is missing, the SDK counts as unavailable.
        return ClassExistenceChecker.isClassPresent("com.qq.e.comm.managers.GDTADManager")
                && ClassExistenceChecker.isClassPresent("com.qq.e.ads.nativ.NativeExpressAD")
                && ClassExistenceChecker.isClassPresent("com.qq.e.ads.interstitial3.ExpressInterstitialAD")
                && ClassExistenceChecker.isClassPresent("com.qq.e.ads.rewardvideo.RewardVideoAD")
                && ClassExistenceChecker.isClassPresent("com.qq.e.ads.splash.SplashAD");
    }
}
