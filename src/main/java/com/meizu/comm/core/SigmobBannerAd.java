/*
 * Ad platform adapter that loads and plays Sigmob rewarded video through the SDK's shared
 * WindRewardedVideoAd instance. preload validates its inputs, records the block id and posts a
 * SigmobLoadTask to the main thread, while loadAd initializes the SDK and starts the load with a
 * fresh VideoListener. show posts a SigmobShowTask that plays the video if it is ready.
 * VideoListener turns SDK callbacks into loadState values, tracked events and AdListener calls,
 * sharing placementId, listener and loadState with the outer class.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

/**
 * SigMob platform, backed by its rewarded video SDK.
 */
public class SigmobBannerAd extends AdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "SigMobVideo";

    /**
     * Set by each show call and used by playback callbacks and events; preload does not set it.
     */
    public String placementId;
    public String blockId;
    /**
     * Built on the first loadAd only, so later loads and shows reuse the block id it was created
     * with.
     */
    public WindRewardAdRequest adRequest;
    public AdListener listener;
    /**
     * Bound to the main looper, so posted load and show tasks run on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void show(final Activity activity, String thirdBlockId, String placementId) {
        this.placementId = placementId;
        // Only a failure to post is caught here; a video that is not ready is handled inside
        // SigmobShowTask.
        try {
            mainHandler.post(new SigmobShowTask(this, activity));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Reported the same way as a play error in VideoListener: loadState 5, onPlayFailed,
            // then onAdTypeChanged(2).
            loadState = 5;
            if (listener != null) {
                listener.onPlayFailed(this.placementId);
                listener.onAdTypeChanged(2);
            }
        }
    }

    public String getPlatformName() {
        return "Sigmob";
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener listener) {
        AdLog.info(TAG, "SigMob preload : [appKey=" + appKey + ", blockId=" + thirdBlockId + ", appSecret(AppId)=" + (TextUtils.isEmpty(appSecret) ? appSecret : "***") + "]");
        // The listener is stored before validation, so even a rejected preload replaces the
        // previous one.
        this.listener = listener;

        // Checks run in the order block id, app key, app secret, activity, and the first missing
        // one fails with code 4001; a null activity fails without changing loadState.
        if (TextUtils.isEmpty(thirdBlockId)) {
            loadState = 5;
            String msg = ErrorMessages.missingParam("blockId");
            AdLog.error(TAG, msg);
            notifyLoadFailed(listener, placementId, 4001, msg);
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            loadState = 5;
            String msg = ErrorMessages.missingParam("appKey");
            AdLog.error(TAG, msg);
            notifyLoadFailed(listener, placementId, 4001, msg);
            return;
        }

        if (TextUtils.isEmpty(appSecret)) {
            loadState = 5;
            String msg = ErrorMessages.missingParam("appSecret");
            AdLog.error(TAG, msg);
            notifyLoadFailed(listener, placementId, 4001, msg);
            return;
        }

        if (activity == null) {
            String msg = ErrorMessages.missingParam("activity");
            AdLog.error(TAG, msg);
            notifyLoadFailed(listener, placementId, 4001, msg);
            return;
        }

        // The block id is recorded before the post so that SigmobShowTask can later check
        // readiness for it.
        this.blockId = thirdBlockId;
        loadState = 1;
        trackEvent("03");

        try {
            mainHandler.post(new SigmobLoadTask(this, activity, appSecret, appKey, thirdBlockId));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            loadState = 5;
            if (listener != null) {
                listener.onAdLoadFailed("", 4002, "Unknown error: " + throwable.getMessage());
            }
        }
    }

    @MainThread
    public final void loadAd(Activity activity, String appKey, String appSecret, String blockId) {
        // The SDK is initialized before the shared instance is used, and each load sets a new
        // VideoListener on that instance.
        SigmobSdkInitializer.getInstance().initialize(activity.getApplication(), appKey, appSecret);
        WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
        videoAd.setWindRewardedVideoAdListener(new VideoListener());
        if (adRequest == null) {
            adRequest = new WindRewardAdRequest(blockId, "User123", null);
        }
        videoAd.loadAd(activity, adRequest);
    }

    private class VideoListener implements WindRewardedVideoAdListener {

        @Override
        public void onVideoAdPreLoadSuccess(String blockId) {
            AdLog.debug(TAG, "SigMob: video ad preload success: " + blockId);
        }

        @Override
        public void onVideoAdPreLoadFail(String blockId) {
            AdLog.error(TAG, "SigMob: video ad preload failed: " + blockId);
            // Preload and load failures both set loadState 5 and report code 100102 with an empty
            // placement id.
            loadState = 5;
            if (null != listener) {
                listener.onAdLoadFailed("", 100102, "TP-Error: " + blockId);
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError error, String blockId) {
            AdLog.error(TAG, "SigMob: video ad loadAd error: " + error.toString());
            loadState = 5;
            if (null != listener) {
                listener.onAdLoadFailed("", 100102, error.toString());
            }
        }

        @Override
        public void onVideoAdLoadSuccess(String blockId) {
            AdLog.info(TAG, "SigMob: video ad loadAd success.");
            // Success sets loadState 3 and sends event 04 before the listener is notified.
            loadState = 3;
            trackEvent("04");
            if (null != listener) {
                listener.onAdLoaded("");
            }
        }

        @Override
        public void onVideoAdPlayStart(String blockId) {
            AdLog.info(TAG, "SigMob: video ad play start.");
            trackEvent("05");
            if (null != listener) {
                listener.onVideoStarted(placementId, getPlatformName());
            }
        }

        @Override
        public void onVideoAdPlayEnd(String blockId) {
            AdLog.debug(TAG, "SigMob: video ad play end: " + blockId);
        }

        @Override
        public void onVideoAdPlayError(WindAdError error, String blockId) {
            AdLog.error(TAG, "SigMob: video ad play error: " + error.toString());
            loadState = 5;
            if (null != listener) {
                listener.onPlayFailed(placementId);
                listener.onAdTypeChanged(2);
            }
        }

        @Override
        public void onVideoAdClicked(String blockId) {
            AdLog.debug(TAG, "SigMob: video ad clicked.");
            trackEvent("06");
            if (null != listener) {
                listener.onVideoClicked(placementId);
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo info, String blockId) {
            AdLog.info(TAG, "SigMob: video ad closed: " + info);
            // Closing sets loadState 4 and always sends event 07; event 08 follows only when the
            // SDK reports the video complete, and that flag is also passed to onVideoFinished
            // before onAdTypeChanged(1).
            loadState = 4;
            boolean completed = info.isComplete();
            trackEvent("07");
            if (completed) {
                trackEvent("08");
            }
            if (null != listener) {
                listener.onVideoFinished(placementId, completed);
                listener.onAdTypeChanged(1);
            }
        }
    }

    public final void trackEvent(String acType) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setAcType(acType)
                .setConfigId(getConfig().getConfigId())
                .setAppId(getConfig().getAppId())
                .setSdkVersion("3.0.1");
        // Load events 03 and 04 carry an empty placement id, since placementId is only set once
        // show is called; all other events use the current placementId.
        if (acType.equals("03") || acType.equals("04")) {
            builder.setPlacementId("");
        } else {
            builder.setPlacementId(placementId);
        }
        EventReporter.getInstance().track(builder);
    }

    @Override
    public boolean isAvailable() {
        return SigmobSdkInitializer.isAvailable();
    }
}
