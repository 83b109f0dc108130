/*
 * Drives one GDT express interstitial through preload, load and show, and turns GDT callbacks into
 * InterstitialPlatformListener events and numbered report events. preload validates its inputs,
 * stores the listener and ids, reports "03", sets status to 1 and gives an ActivityInitTask to
 * TaskExecutor. loadAd, which DelayedLoadTask also calls, builds the GDT ad object once and loads
 * it in full or half screen. show validates the block id and runs showAd on the UI thread. status
 * is set to 3 on load, 4 on show and 5 on any error.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAdapter extends AdBaseAdapter {
    public static final String TAG = LogConstants.LOG_PREFIX + "GDTExpressInterstitial";
    public String appKey;
    public String blockId;
    /**
     * Set by applyConfig when the download type is 1000; loadAd then attaches AdConfigUtil's
     * download-confirm listener.
     */
    public volatile boolean downloadConfirm;
    public ExpressInterstitialAD expressAd;
    /**
     * Starts true and applyConfig may change it. loadAd and showAd both read it to pick full or
     * half screen, so a change between load and show makes the show call use a different mode than
     * the load call.
     */
    public volatile boolean fullScreen;
    public ExpressAdListener adListener;
    public InterstitialPlatformListener listener;
    /**
     * Our own block id, sent with every listener callback and with most reports; blockId holds the
     * id that is passed to GDT.
     */
    public String ourBlockId;
    /**
     * Set true by show and false by preload, so ExpressAdListener.onError reports a show failure
     * as 1002 and a load failure as 100102.
     */
    public volatile boolean showing;

    /**
     * Inner listener that writes the outer status and reads showing, listener and ourBlockId;
     * loadAd creates one instance lazily and reuses it.
     */
    class ExpressAdListener implements ExpressInterstitialAdListener {
        public ExpressAdListener() {
        }

        @Override
        public void onError(AdError adError) {
            AdLog.warn(TAG, "GDTExpressVideo #onError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
            // Status 5 is set before the branch, so both load and show failures record it.
            status = 5;
            if (showing) {
                AdLog.error(TAG, "GDT #OnShowError ->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                if (listener != null) {
                    listener.onAdFailed(ourBlockId, 1002, "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
                    return;
                }
                return;
            }
            AdLog.error(TAG, "GDT #OnLoadError ->" + adError.getErrorCode() + " " + adError.getErrorMsg());
            if (listener != null) {
                listener.onAdFailed(ourBlockId, 100102, "code:" + adError.getErrorCode() + "   message:" + adError.getErrorMsg());
            }
        }

        @Override
        public void onAdLoaded() {
            AdLog.info(TAG, "GDT #onAdLoaded.");
            status = 3;
            // The "04" report goes out with an empty block id, as reportEvent does for "03".
            reportEvent("04");
            if (listener != null) {
                listener.onAdReady(ourBlockId);
            }
        }

        @Override
        public void onClose() {
            AdLog.info(TAG, "GDT #onADClosed.");
            reportEvent("07");
            if (listener != null) {
                listener.onAdClose(ourBlockId);
            }
        }

        @Override
        public void onExpose() {
            AdLog.info(TAG, "GDT #onExpose.");
            // An exposure is reported as "05" but is not passed to the listener; onShow does the
            // reverse, passing "GDT_Express" as the name.
            reportEvent("05");
        }

        @Override
        public void onShow() {
            AdLog.info(TAG, "GDT #onShow.");
            status = 4;
            if (listener != null) {
                listener.onAdShow(ourBlockId, "GDT_Express");
            }
        }

        @Override
        public void onClick() {
            AdLog.info(TAG, "GDT #onClick.");
            reportEvent("06");
            if (listener != null) {
                listener.onAdClick(ourBlockId);
            }
        }

        @Override
        public void onVideoCached() {
            AdLog.debug(TAG, "GDT #onVideoCached.");
        }

        @Override
        public void onVideoComplete() {
            AdLog.info(TAG, "GDT #onVideoComplete.");
        }
    }

    /**
     * The ids start as empty strings, full screen is on and download confirmation is off until
     * preload and applyConfig run.
     */
    public GdtInterstitialAdapter() {
        this.appKey = "";
        this.blockId = "";
        this.ourBlockId = "";
        this.downloadConfirm = false;
        this.fullScreen = true;
        this.showing = false;
    }

    /**
     * Static entry point that ExpressShowTask uses to reach showAd.
     */
    public static void showFrom(GdtInterstitialAdapter adapter, Activity activity) {
        adapter.showAd(activity);
    }

    @Override
    public void show(final Activity context, String thirdPartyBlockId, String ourBlockId) {
        AdLog.info(TAG, "GDT show: " + thirdPartyBlockId + " " + ourBlockId);
        // Set before validation, so any GDT error from now on is treated as a show failure.
        this.showing = true;
        // Checks the incoming block id before ourBlockId is overwritten with it; a failed check
        // ends the show, as in preload.
        if (isParamInvalid(this.listener, this.ourBlockId, 2, ourBlockId)) {
            return;
        }
        this.ourBlockId = ourBlockId;
        // On the main looper's thread showAd runs at once. Any other thread posts an
        // ExpressShowTask through runOnUiThread, so showAd itself runs on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showAd(context);
        } else {
            context.runOnUiThread(new ExpressShowTask(this, context));
        }
    }

    /**
     * Any failed check returns early, leaving appKey, blockId and status unchanged.
     */
    @Override
    public void preload(Activity context, String appKey, String blockId, String extra, String ourBlockId, InterstitialPlatformListener listener) {
        AdLog.info(TAG, "preload GDT(ExpressInterstitialVideo) : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        // Reset so that errors during this load are reported as load failures.
        this.showing = false;
        this.listener = listener;
        this.ourBlockId = ourBlockId;
        // Checks our block id, the app key, the third-party block id and then the activity; the
        // first check that returns true short-circuits the rest.
        if (isParamInvalid(this.listener, this.ourBlockId, 2, this.ourBlockId) || isParamInvalid(this.listener, this.ourBlockId, 1, appKey) || isParamInvalid(this.listener, this.ourBlockId, 3, blockId) || isActivityInvalid(this.listener, this.ourBlockId, context)) {
            return;
        }
        this.appKey = appKey;
        this.blockId = blockId;
        // The "03" report and status 1 happen only after every check has passed.
        reportEvent("03");
        this.status = 1;
        TaskExecutor.execute(new ActivityInitTask(this, context));
    }

    /**
     * The listener and the ExpressInterstitialAD are both reused, so the ad object keeps the
     * activity and blockId from its first creation; later calls only reapply the options and load
     * again. The video options mute autoplay and the detail page and bound the video duration
     * between 5 and 60.
     */
    public final void loadAd(Activity context) {
        if (this.adListener == null) {
            this.adListener = new ExpressAdListener();
        }
        if (this.expressAd == null) {
            this.expressAd = new ExpressInterstitialAD(context, this.blockId, this.adListener);
        }
        VideoOption2 videoOption = new VideoOption2.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).setMinVideoDuration(5).setMaxVideoDuration(60).build();
        this.expressAd.setVideoOption(videoOption);
        if (this.downloadConfirm) {
            this.expressAd.setDownloadConfirmListener(AdConfigUtil.downloadConfirmListener);
        }
        if (this.fullScreen) {
            this.expressAd.loadFullScreenAD();
        } else {
            this.expressAd.loadHalfScreenAD();
        }
    }

    /**
     * Only non-empty, digit-only strings change a flag; empty or non-numeric values keep the
     * earlier setting. Example: downloadType "1000" turns confirmation on, "2" turns it off and
     * "abc" leaves it unchanged. A digit string too long for an int makes Integer.parseInt throw
     * NumberFormatException, which this method does not catch.
     */
    @Override
    public void applyConfig(PlatformConfig platformConfig) {
        super.applyConfig(platformConfig);
        if (platformConfig != null) {
            String downloadType = platformConfig.getDownloadType();
            if (!StringUtils.isEmpty(downloadType) && TextUtils.isDigitsOnly(downloadType)) {
                this.downloadConfirm = Integer.parseInt(downloadType) == 1000;
            }
            String screenType = platformConfig.getScreenType();
            if (!StringUtils.isEmpty(screenType) && TextUtils.isDigitsOnly(screenType)) {
                this.fullScreen = Integer.parseInt(screenType) == AdConfigUtil.FULL_SCREEN_TYPE;
            }
        }
    }

    /**
     * Builds one event from getConfig's platform id and name plus a fixed version string. Types
     * "03" and "04" carry an empty block id, and every other type carries ourBlockId.
     */
    public final void reportEvent(String type) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setEventType(type).setPlatformId(getConfig().getPlatformId()).setPlatformName(getConfig().getPlatformName()).setVersion("4.351.1221");
        if (type.equals("03") || type.equals("04")) {
            builder.setBlockId("");
        } else {
            builder.setBlockId(this.ourBlockId);
        }
        EventReporter.getInstance().report(builder);
    }

    @Override
    public boolean isAvailable() {
        return AdConfigUtil.isSdkAvailable(AdSdk.appContext);
    }

    /**
     * A null ad object (show before any load) and any Throwable from GDT both set status 5 and
     * report 1002 to the listener, and neither propagates to the caller.
     */
    public final void showAd(Activity context) {
        try {
            if (this.expressAd != null) {
                if (this.fullScreen) {
                    this.expressAd.showFullScreenAD(context);
                } else {
                    this.expressAd.showHalfScreenAD(context);
                }
            } else {
                this.status = 5;
                if (this.listener != null) {
                    this.listener.onAdFailed(this.ourBlockId, 1002, "GDT interstitial object is null.");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.status = 5;
            if (this.listener != null) {
                this.listener.onAdFailed(this.ourBlockId, 1002, "Unknown error: " + e.getMessage());
            }
        }
    }
}
