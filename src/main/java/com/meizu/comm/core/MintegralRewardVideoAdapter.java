/*
 * Reward-video adapter for the Mintegral SDK. preload validates its inputs, reports a load-start
 * status and hands an InterstitialLoadTask to the activity's UI thread. show plays the ad only
 * when loadState is 3 and the handler reports ready; otherwise it fails through the listener. The
 * static helpers give same-package task classes access to the handler, listener and reporting, and
 * initHandler creates the handler through createHandler. reportStatus sends each status event to
 * EventReporter.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;

public class MintegralRewardVideoAdapter extends AdPlatform {

    public static final String TAG = LogConstants.LOG_PREFIX + MintegralRewardVideoAdapter.class.getSimpleName();

    public MTGRewardVideoHandler rewardVideoHandler;

    public AdListener listener;

    /**
     * Starts empty and is set only by show, so failures reported from preload carry the block id
     * stored by the last show, or an empty string.
     */
    public String ourBlockId = "";

    /**
     * The Mintegral app id that InterstitialLoadTask inits the SDK with.
     */
    public String appId;

    // 供同包任务类访问成员的辅助方法
    public static MTGRewardVideoHandler getRewardVideoHandler(MintegralRewardVideoAdapter adapter) {
        return adapter.rewardVideoHandler;
    }

    public static void initHandler(MintegralRewardVideoAdapter adapter, Activity activity, String placementId, String unitId) {
        adapter.createHandler(activity, placementId, unitId);
    }

    public static void reportAdapterStatus(MintegralRewardVideoAdapter adapter, String status) {
        adapter.reportStatus(status);
    }

    public static AdListener getListener(MintegralRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getOurBlockId(MintegralRewardVideoAdapter adapter) {
        return adapter.ourBlockId;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener adListener) {
        AdLog.i(TAG, "preload Mintegral : [appKey=" + appKey + ",blockId=" + thirdBlockId + ",appSecret=***]");
        this.listener = adListener;
        String errorMsg = "";
        // Checks thirdBlockId, then appKey, then appSecret, then the activity; only the first empty
        // value is reported.
        if (TextUtils.isEmpty(thirdBlockId)) {
            // Every failure path sets loadState to 5 and reports code 4001 with a message naming
            // the empty parameter.
            loadState = 5;
            errorMsg = ErrorMessages.emptyParam("blockId");
            AdLog.e(TAG, errorMsg);
            notifyLoadFailed(listener, ourBlockId, 4001, errorMsg);
        } else if (TextUtils.isEmpty(appKey)) {
            loadState = 5;
            errorMsg = ErrorMessages.emptyParam("appKey");
            AdLog.e(TAG, errorMsg);
            notifyLoadFailed(listener, ourBlockId, 4001, errorMsg);
        } else if (TextUtils.isEmpty(appSecret)) {
            loadState = 5;
            errorMsg = ErrorMessages.emptyParam("appSecret");
            AdLog.e(TAG, errorMsg);
            notifyLoadFailed(listener, ourBlockId, 4001, errorMsg);
        } else if (activity == null) {
            loadState = 5;
            errorMsg = ErrorMessages.emptyParam("activity");
            AdLog.e(TAG, errorMsg);
            notifyLoadFailed(listener, ourBlockId, 4001, errorMsg);
        } else {
            // appKey is kept as appId, while appSecret and thirdBlockId go to the load task
            // directly.
            appId = appKey;
            //上报广告开始加载信息
            reportStatus("03");
            // The start status is reported before loadState becomes 1. runOnUiThread runs the task
            // at once when preload is already on the UI thread and posts it otherwise.
            loadState = 1;
            activity.runOnUiThread(new InterstitialLoadTask(this, activity, appSecret, thirdBlockId));
        }
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId) {
        AdLog.i(TAG, "Mintegral showAd: " + ourBlockId);
        // Stored before the readiness check, so the failure callback and later status reports use
        // this call's id.
        this.ourBlockId = ourBlockId;
        // Playing needs all three: loadState 3, a created handler and isReady(). Any miss sets
        // loadState 5 and, when a listener exists, calls onPlayFailed and then onAdTypeChanged(2).
        if (loadState == 3
                && null != rewardVideoHandler && rewardVideoHandler.isReady()) {
            rewardVideoHandler.show("1");
        } else {
            AdLog.e(TAG, "No ready but call show()");
            loadState = 5;
            if (null != listener) {
                listener.onPlayFailed(this.ourBlockId);
                listener.onAdTypeChanged(2);
            }
        }
    }

    public final void createHandler(Activity activity, String placementId, String unitId) {
        // Replaces any earlier handler and attaches a new MintegralRewardVideoListener bound to
        // this adapter, so callbacks from the new handler reach this instance.
        rewardVideoHandler = new MTGRewardVideoHandler(activity, placementId, unitId);
        rewardVideoHandler.setRewardVideoListener(new MintegralRewardVideoListener(this));
    }

    public final void reportStatus(String status) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setStatus(status)
                .setAppId(getConfig().getAppId())
                .setBlockId(getConfig().getBlockId())
                .setSdkVersion("10.9.02");

        // Statuses "03" and "04" are sent with an empty ourBlockId, every other status with the
        // current one. Example: after show(…, "b7"), reportStatus("05") sends "b7" while
        // reportStatus("04") sends "". status must not be null, since equals is called on it.
        if(status.equals("03") ||
                status.equals("04")) {
            builder.setOurBlockId("");
        } else {
            builder.setOurBlockId(ourBlockId);
        }

        EventReporter.getInstance().reportMintegral(builder);
    }

    @Override
    public boolean isAvailable() {
        return MintegralSdkInitializer.isAvailable();
    }
}
