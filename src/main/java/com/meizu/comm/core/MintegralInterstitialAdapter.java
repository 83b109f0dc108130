/*
 * Adapts the Mintegral interstitial video SDK to InterstitialPlatformListener callbacks. preload
 * validates its arguments, marks loading and posts MintegralVideoSlot to the UI thread. The inner
 * MintegralVideoListener receives SDK events, updates status, reports events and forwards them to
 * the listener. show plays the ad only after onVideoLoadSuccess has set status 3 and a handler has
 * been stored through setHandler. blockId and listener are state shared between preload, show and
 * every callback.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

/**
 * Interstitial video adapter for Mintegral. The status field moves through 1 (loading), 3 (ready),
 * 4 (shown) and 5 (failed).
 */
public class MintegralInterstitialAdapter extends AdBaseAdapter {
    public static final String TAG = LogConstants.LOG_PREFIX + MintegralInterstitialAdapter.class.getSimpleName();
    /**
     * Replaced by preload and again by show; report events and listener callbacks use whichever
     * value is current.
     */
    public String blockId = "";
    public InterstitialPlatformListener listener;
    public MTGInterstitialVideoHandler handler;

    /**
     * Static accessors let the inner listener and the load task reach the adapter's fields.
     */
    public static MTGInterstitialVideoHandler getHandler(MintegralInterstitialAdapter adapter) {
        return adapter.handler;
    }

    public static MTGInterstitialVideoHandler setHandler(MintegralInterstitialAdapter adapter, MTGInterstitialVideoHandler handler) {
        adapter.handler = handler;
        return handler;
    }

    public static void reportEvent(MintegralInterstitialAdapter adapter, String eventName) {
        adapter.reportEvent(eventName);
    }

    public static InterstitialPlatformListener getListener(MintegralInterstitialAdapter adapter) {
        return adapter.listener;
    }

    public static String getBlockId(MintegralInterstitialAdapter adapter) {
        return adapter.blockId;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, String ourBlockId, InterstitialPlatformListener listener){
        AdLog.info(TAG, "preload mobvista-CY : [appKey=" + appKey + ",blockId=" +
                thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        // Stored before the checks, which receive this listener and block ID to report a rejected
        // argument.
        this.listener = listener;
        this.blockId = ourBlockId;
        // Each check reports through the listener when it fails. Loading starts only if the block
        // ID, app key, third-party block ID and activity all pass.
        if (!this.isParamInvalid(this.listener, this.blockId, 2, this.blockId)
                && !this.isParamInvalid(this.listener, this.blockId, 1, appKey)
                && !this.isParamInvalid(this.listener, this.blockId, 3, thirdBlockId)
                && !this.isActivityInvalid(this.listener, this.blockId, activity)) {
            // Status 1 and event "03" are recorded here, before the posted slot runs on the UI
            // thread.
            this.status = 1;
            this.reportEvent("03");
            // The slot receives the app key, secret and third-party block ID and runs on the
            // activity's UI thread.
            activity.runOnUiThread(new MintegralVideoSlot(this, activity, appKey, appSecret, thirdBlockId));
        }

    }

    public final void reportEvent(String eventName) {
        EventReporter.EventBuilder builder = (new EventReporter.EventBuilder()).setEvent(eventName).setAppId(this.getConfig().getAppId()).setPlatformBlockId(this.getConfig().getBlockId()).setSdkVersion("10.9.02");
        // Events "03" and "04" carry an empty block ID, all others this.blockId; after show with
        // ourBlockId "B", event "05" carries "B".
        if (eventName.equals("03") || eventName.equals("04")) {
            builder.setBlockId("");
        } else {
            builder.setBlockId(this.blockId);
        }

        EventReporter.getInstance().report(builder);
    }

    @Override
    public void show(Activity activity, String thirdBlockId, String ourBlockId){
        // The check's result is not used; ourBlockId is stored whatever the outcome.
        this.isParamInvalid(this.listener, this.blockId, 2, ourBlockId);
        this.blockId = ourBlockId;
        // Within this class only onVideoLoadSuccess sets status 3 and onAdShow then sets 4, so a
        // second show without a new successful load fails with 1002.
        if(this.handler != null && status == 3){
            this.handler.show();
        }else{
            this.status = 5;
            if (this.listener != null) {
                this.listener.onAdFailed(this.blockId, 1002, "no ready but call show()");
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Availability depends on the SDK initializer, not on whether an ad is loaded.
        return MintegralSdkInitializer.isAvailable();
    }

    /**
     * Non-static, so each callback reaches the adapter's status, listener and block ID through
     * MintegralInterstitialAdapter.this.
     */
    class MintegralVideoListener implements InterstitialVideoListener {
        public MintegralVideoListener() {
        }

        @Override
        public void onLoadSuccess(String placementId, String unitId) {
        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            AdLog.warn(TAG,  "#onVideoLoadSuccess [unitId=" + placementId + ", placementId=" + unitId + "]" );
            // Setting state 3 is what allows show to display the ad.
            status = 3;
            reportEvent("04");
            if (getListener(MintegralInterstitialAdapter.this) != null) {
                getListener(MintegralInterstitialAdapter.this).onAdReady(getBlockId(MintegralInterstitialAdapter.this));
            }

        }

        @Override
        public void onVideoLoadFail(String msg) {
            // Failure status 5 keeps show from playing until a later load succeeds.
            status = 5;
            AdLog.warn(TAG,  "onVideoLoadFail [msg=" + msg + "]");
            if (getListener(MintegralInterstitialAdapter.this) != null) {
                getListener(MintegralInterstitialAdapter.this).onAdFailed(getBlockId(MintegralInterstitialAdapter.this), 100102, msg);
            }

        }

        @Override
        public void onAdShow() {
            AdLog.info(TAG,  "onAdShow()" );
            status = 4;
            reportEvent("05");
            if (getListener(MintegralInterstitialAdapter.this) != null) {
                getListener(MintegralInterstitialAdapter.this).onAdShow(getBlockId(MintegralInterstitialAdapter.this), "Mintegral_Video");
            }

        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            AdLog.debug(TAG,  "#onVideoAdClicked: " + placementId + ", " + unitId);
            reportEvent("06");
            if (getListener(MintegralInterstitialAdapter.this) != null) {
                getListener(MintegralInterstitialAdapter.this).onAdClick(getBlockId(MintegralInterstitialAdapter.this));
            }

        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            AdLog.warn(TAG,  "onVideoLoadSuccess [isCompleteView=" + isCompleteView + "]");
            reportEvent("07");
            if (getListener(MintegralInterstitialAdapter.this) != null) {
                getListener(MintegralInterstitialAdapter.this).onAdClose(getBlockId(MintegralInterstitialAdapter.this));
            }

        }

        @Override
        public void onShowFail(String msg) {
            status = 5;
            if (getListener(MintegralInterstitialAdapter.this) != null) {
                getListener(MintegralInterstitialAdapter.this).onAdFailed(getBlockId(MintegralInterstitialAdapter.this), 1002, "onVideoLoadSuccess [msg=" + msg + "]");
            }

        }

        @Override
        public void onVideoComplete(String placementId, String unitId) {
            AdLog.debug(TAG,  "#onVideoComplete: " + placementId + ", " + unitId );
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
            AdLog.debug(TAG,  "#onEndcardShow: " + placementId + ", " + unitId );
        }

        @Override
        public void onAdCloseWithIVReward(boolean isCompleteView, int rewardAlertStatus) {
            AdLog.debug(TAG,  "#onAdCloseWithIVReward: " + isCompleteView + ", " + rewardAlertStatus );
        }
    }
}
