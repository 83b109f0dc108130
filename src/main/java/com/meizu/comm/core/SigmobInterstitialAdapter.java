/*
 * Interstitial adapter for the Sigmob SDK. preload checks its inputs in turn, reports a load-start
 * status and hands a SigmobInterstitialLoader to the UI thread; show hands over a
 * SigmobInterstitialShowTask. The inner SigmobAdListener turns SDK callbacks into status changes
 * (3 on load success, 4 on close, 5 on errors), status reports and calls on the
 * InterstitialPlatformListener. The static helpers let same-package task classes read and set the
 * ad object, request and listener shared with these callbacks.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

public class SigmobInterstitialAdapter extends AdBaseAdapter {

    public static final String TAG = LogConstants.LOG_PREFIX + "SigmobInterstitial";
    public final String platformName = "Sigmob";
    /**
     * Sent as the SDK version in every status report from reportStatus.
     */
    public final String sdkVersion = "3.0.1";
    public WindInterstitialAd interstitialAd;
    public WindInterstitialAdRequest request;
    public InterstitialPlatformListener callback;
    public SigmobAdListener listener;
    /**
     * blockId is set only after preload's checks pass; ourBlockId is set by both preload and show.
     */
    public String blockId = "";
    public String ourBlockId = "";

    // 供同包任务类访问成员的辅助方法
    public static SigmobAdListener setListener(SigmobInterstitialAdapter adapter, SigmobAdListener listener) {
        adapter.listener = listener;
        return listener;
    }

    public static WindInterstitialAd getInterstitialAd(SigmobInterstitialAdapter adapter) {
        return adapter.interstitialAd;
    }

    public static WindInterstitialAd setInterstitialAd(SigmobInterstitialAdapter adapter, WindInterstitialAd interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static WindInterstitialAdRequest setRequest(SigmobInterstitialAdapter adapter, WindInterstitialAdRequest request) {
        adapter.request = request;
        return request;
    }

    public static void reportAdapterStatus(SigmobInterstitialAdapter adapter, String status) {
        adapter.reportStatus(status);
    }

    public static SigmobAdListener getListener(SigmobInterstitialAdapter adapter) {
        return adapter.listener;
    }

    public static WindInterstitialAdRequest getRequest(SigmobInterstitialAdapter adapter) {
        return adapter.request;
    }

    public static String getBlockId(SigmobInterstitialAdapter adapter) {
        return adapter.blockId;
    }

    public static InterstitialPlatformListener getCallback(SigmobInterstitialAdapter adapter) {
        return adapter.callback;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getOurBlockId(SigmobInterstitialAdapter adapter) {
        return adapter.ourBlockId;
    }

    @Override
    public void show(Activity context, String thirdBlockId, final String ourBlockId) {
        AdLog.i(TAG, "Sigmob show: " + ourBlockId);
        // Stored before the task is handed over, so listener callbacks that read ourBlockId report
        // against this show's id.
        this.ourBlockId = ourBlockId;
        // runOnUiThread runs the task inline on the UI thread, so its exceptions are caught here
        // only then; off that thread only failures in handing it over, such as a null activity,
        // land here. A catch sets status 5 and reports 6001.
        try {
            context.runOnUiThread(new SigmobInterstitialShowTask(this, thirdBlockId, context));
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.w(TAG, "Unknown error : WindFullScreenVideoAd is null or status code != STATUS_CODE_READY");
            status = 5;
            if (null != callback) {
                callback.onAdFailed(ourBlockId, 6001, "Unknown error!");
            }
        }
    }

    @Override
    public void preload(final Activity context, String appKey, String thirdBlockId, String appSecret, final String ourBlockId, InterstitialPlatformListener callback) {
        AdLog.i(TAG, "preload Sigmob : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        // Stored before validation so the checks report failures to this caller's callback under
        // this block id.
        this.callback = callback;
        this.ourBlockId = ourBlockId;
        // 依次校验参数，任一无效即停止加载
        boolean paramsInvalid = isParamInvalid(this.callback, this.ourBlockId, 2, this.ourBlockId);
        // The order is ourBlockId, appKey, thirdBlockId, then the activity, and each check runs
        // only if all earlier ones passed, so at most one failure is reported.
        if (!paramsInvalid) paramsInvalid = isParamInvalid(this.callback, this.ourBlockId, 1, appKey);
        if (!paramsInvalid) paramsInvalid = isParamInvalid(this.callback, this.ourBlockId, 3, thirdBlockId);
        if (!paramsInvalid) paramsInvalid = isActivityInvalid(this.callback, this.ourBlockId, context);
        if (!paramsInvalid) {
            this.callback = callback;
            this.blockId = thirdBlockId;
            // The start status is reported and status set to 1 before the loader is handed over;
            // runOnUiThread runs it at once on the UI thread and posts it otherwise.
            reportStatus("03");
            status = 1;
            context.runOnUiThread(new SigmobInterstitialLoader(this, context, appSecret, appKey));
        }
    }

    public final void reportStatus(String status) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setStatus(status).setAppId(getConfig().getAppId())
                .setBlockId(getConfig().getBlockId()).setSdkVersion(sdkVersion);
        // Same rule as in the Mintegral adapter: "03" and "04" go out with an empty ourBlockId.
        // Calling equals on the literal means a null status is treated as any other status instead
        // of throwing.
        if ("03".equals(status) || "04".equals(status)) {
            builder.setOurBlockId("");
        } else {
            builder.setOurBlockId(ourBlockId);
        }
        EventReporter.getInstance().reportSigmob(builder);
    }

    @Override
    public boolean isAvailable() {
        return SigmobSdkInitializer.isAvailable();
    }

    /**
     * An inner class, so its callbacks read and write the enclosing adapter's status, callback and
     * ourBlockId directly. The constructor taking a loader ignores its argument.
     */
    class SigmobAdListener implements WindInterstitialAdListener {
        public SigmobAdListener() {}

        public SigmobAdListener(SigmobInterstitialLoader loader) {
            this();
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            AdLog.v(TAG, "SigMob: video interstitial ad clicked.");
            // Clicks and play starts report a status but leave status unchanged.
            reportStatus("06");
            if (null != callback) {
                callback.onAdClick(ourBlockId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            AdLog.i(TAG, "SigMob: video interstitial ad closed: " + placementId);
            // Close sets status 4, then reports "07", then tells the callback.
            status = 4;
            reportStatus("07");
            if (null != callback) {
                callback.onAdClose(ourBlockId);
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
            AdLog.e(TAG, "SigMob: video interstitial ad load error: " + windAdError.toString());
            // Load errors and preload failures both report 2002 to the callback. Play errors
            // report 6001, the same code show uses when handing over its task fails.
            status = 5;
            if (null != callback) {
                callback.onAdFailed(ourBlockId, 2002, windAdError.toString());
            }
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            AdLog.i(TAG, "SigMob: video interstitial ad load success.");
            status = 3;
            reportStatus("04");
            if (null != callback) {
                callback.onAdReady(ourBlockId);
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {
            // Play end and preload success are only logged: no status change, report or callback.
            AdLog.v(TAG, "SigMob: video interstitial ad play end: " + placementId);
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
            AdLog.e(TAG, "SigMob: video interstitial ad play error: " + windAdError.toString());
            status = 5;
            if (null != callback) {
                callback.onAdFailed(ourBlockId, 6001, windAdError.toString());
            }
        }

        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            AdLog.i(TAG, "SigMob: video interstitial ad play start.");
            reportStatus("05");
            if (null != callback) {
                // onAdShow is the only callback here that also passes a platform name.
                callback.onAdShow(ourBlockId, "Sigmob");
            }
        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {
            AdLog.e(TAG, "SigMob: video interstitial ad preload failed: " + placementId);
            status = 5;
            if (null != callback) {
                // This SDK callback gives no error object, so the message is "TP-Error: " followed
                // by the placement id.
                callback.onAdFailed(ourBlockId, 2002, "TP-Error: " + placementId);
            }
        }

        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {

            AdLog.v(TAG, "SigMob: video interstitial ad preload success: " + placementId);
        }
    }
}
