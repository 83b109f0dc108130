package com.meizu.comm.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

/**
 * Baidu splash adapter. The Baidu splash loads and shows itself as soon as it is built; the
 * controller counts down on its own to give the ticks, and the app's skip view dismisses it.
 */
public class SplashAdController extends SplashAdPlatform {
    public static final String TAG = LogConstants.LOG_PREFIX + "BaiduSplash";
    /** Countdown of a shown splash and its tick interval, in ms. */
    public static final long COUNTDOWN_MS = 5000;
    /**
     * A 5000 ms countdown in 1000 ms steps gives the listener one tick per second for five
     * seconds.
     */
    public static final long TICK_MS = 1000;

    public Handler handler = new Handler(Looper.getMainLooper());
    public String thirdBlockId = "";
    public String ourBlockId = "";
    /**
     * The dispatcher's listener; the countdown's ticks reach it too.
     */
    public AdEventListener listener;
    public SplashAd splashAd;
    public AdCountDownTimer timer;
    /**
     * Cleared in loadAd and set by the first dismissal, so each load reports its close once.
     */
    public boolean dismissed;

    public final SplashAdListener outerListener = new SplashAdListener() {
        @Override
        public void onAdPresent() {
            // Status 3 means loaded. The skip view is shown only once the Baidu splash is on
            // screen.
            status = 3;
            if (skipView != null) {
                skipView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onAdLoaded(ourBlockId);
            }
            // The countdown starts only on present, so a splash that never presents never ticks.
            timer = new AdCountDownTimer(COUNTDOWN_MS, TICK_MS, new CountDownCallbackAdapter(SplashAdController.this));
            timer.start();
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked(ourBlockId);
            }
        }

        /**
         * The SDK, the countdown and the skip view can each end the splash; only the first counts.
         */
        @Override
        public void onAdDismissed() {
            if (dismissed) {
                return;
            }
            dismissed = true;
            // Cancelled so the countdown cannot tick, or end the splash again, after it was
            // dismissed.
            if (timer != null) {
                timer.cancel();
            }
            onAdClosed();
            if (listener != null) {
                listener.onAdClosed(ourBlockId);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            // Every Baidu failure is reported as 2002, with the SDK's reason prefixed by
            // "TP-Error: ".
            status = 5;
            if (listener != null) {
                listener.onAdFailedWithMessage(ourBlockId, 2002, "TP-Error: " + reason);
            }
        }
    };

    public static void reportEvent(SplashAdController controller, String eventType) {
        EventReporter.getInstance().report(new EventReporter.EventBuilder()
                .setEventType(eventType)
                .setPlatformName(controller.getConfig().getPlatformName())
                .setThirdBlockId(controller.thirdBlockId)
                .setBlockId(controller.ourBlockId));
    }

    public static void setSplashAd(SplashAdController controller, SplashAd splashAd) {
        controller.splashAd = splashAd;
    }

    public static SplashAdListener getAdListener(SplashAdController controller) {
        return controller.outerListener;
    }

    @Override
    public void loadAd(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, AdEventListener listener) {
        AdLog.info(TAG, "BaiduSplash preload: [thirdBlockId=" + thirdBlockId + "]");
        this.listener = listener;
        this.thirdBlockId = thirdBlockId;
        this.ourBlockId = ourBlockId;
        // Reset for each load, so a reused controller can report a close again.
        this.dismissed = false;
        status = 1;
        // Builds the Baidu splash in adContainer on the main thread. The container must be set
        // before loadAd is called.
        handler.post(new SplashAdLoadTask(this, adContainer, thirdBlockId));
        if (skipView != null) {
            // Posted after the load task, so the click is bound once the splash has been built.
            handler.post(new SkipViewClickBinder(this, skipView));
        }
    }

    /**
     * The Baidu splash has shown itself when it was built.
     */
    @Override
    public void showAd(ViewGroup container, String ourBlockId, String thirdBlockId) {
    }

    @Override
    public boolean isSupported() {
        return AdRouter.isSdkAvailable(AdSdk.appContext);
    }
}
