/*
 * Loads GDT express native views for a slot and reports the outcome through LoadEvents. loadAd
 * checks its inputs, sets state 1, creates the NativeExpressAD once and asks it for at least one
 * ad. NativeExpressListener turns SDK load callbacks into event 1 (success, carrying this adapter)
 * or event 2 (error), and sets the state to 5 on failure, or 3 and then 4 on success. Per-view
 * callbacks (click, close, exposure, render) are forwarded to the listener stored for that view in
 * interactionListeners.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.text.TextUtils;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts the GDT express native ad SDK to ExpressNativeAdPlatform: loads views with NativeExpressAD and wraps
 * each as an ExpressNativeAd.
 */
public class GdtExpressNativeAdAdapter extends ExpressNativeAdPlatform<ExpressNativeAd> {
    public static final String TAG = LogConstants.LOG_PREFIX + "ExpressGDTNativeAdAdapter";
    /**
     * Created on the first valid loadAd and reused afterwards.
     */
    public NativeExpressAD nativeExpressAD;

    // Enabled when the platform config value is 1000; loaded views then get the download confirm listener.
    public boolean downloadConfirmEnabled = false;
    // The interaction listener of each loaded view; GdtExpressNativeAd puts its own here.
    public Map<NativeExpressADView, ExpressNativeAd.NativeAdInteractionListener> interactionListeners = new HashMap<>();

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        AdLog.i(TAG, "[GDT] Start to load express native ad: AppKey=" + getAppKey() + "， TPBlockId=" + getThirdBlockId());
        LoadEventListener platformRequest = getLoadListener();
        // Without a slot, app key or third block id, the adapter sets state 5 and sends event -1
        // with error 4001, and makes no SDK call.
        if (adSlot == null || TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            AdLog.e("NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]");
            setState(5);
            if (platformRequest != null) {
                platformRequest.onEvent(new LoadEvent(-1, new AdErrorInfo(4001, "Invalid arguments.")));
            }
            return;
        }
        setBlockId(adSlot.getBlockId());
        setState(1);
        reportEvent("03");
        int acceptedWidth = (int) adSlot.getExpressViewAcceptedWidth();
        int acceptedHeight = (int) adSlot.getExpressViewAcceptedHeight();
        // A non-positive width falls back to -1 and a non-positive height to -2, and both are
        // passed to ADSize as they are.
        acceptedWidth = acceptedWidth > 0 ? acceptedWidth : -1;
        acceptedHeight = acceptedHeight > 0 ? acceptedHeight : -2;
        AdConfigUtil.init(activity, getAppKey());
        // Later loadAd calls reuse the first instance, so its ADSize, third block id and listener,
        // with the LoadEventListener held at that time, stay in effect.
        if (nativeExpressAD == null) {
            nativeExpressAD = new NativeExpressAD(activity, new ADSize(acceptedWidth, acceptedHeight), getThirdBlockId(), new NativeExpressListener(platformRequest));
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setNeedCoverImage(true)
                    .setAutoPlayMuted(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false)
                    .setNeedProgressBar(false)
                    .setAutoPlayPolicy(0)
                    .build());
        }

        int loadCount = adSlot.getAdCount();
        // At least one ad is always requested.
        if (loadCount <= 0) {
            loadCount = 1;
        }
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAD(loadCount);
    }

    @Override
    public void applyConfig(PlatformConfig config) {
        super.applyConfig(config);
        if (config != null) {
            // An empty value returns early and keeps the current flag.
            String downloadConfirm = config.getDownloadConfirmMode();
            if (StringUtils.isEmpty(downloadConfirm)) {
                return;
            }
            // A value that is not all digits also leaves the flag unchanged.
            if (TextUtils.isDigitsOnly(downloadConfirm)) {
                downloadConfirmEnabled = Integer.parseInt(downloadConfirm) == 1000;
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return AdConfigUtil.isSdkAvailable(AdSdk.appContext);
    }

    @Override
    public String getSdkVersion() {
        return "4.351.1221";
    }

    class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {
        public LoadEventListener platformRequest;

        public NativeExpressListener(LoadEventListener platformRequest) {
            this.platformRequest = platformRequest;
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "Click ads success...");
            reportEvent("06");
            // A click on a view with no registered listener is only reported.
            ExpressNativeAd.NativeAdInteractionListener listener = interactionListeners.get(nativeExpressADView);
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "Close ads success...");
            reportEvent("07");
            ExpressNativeAd.NativeAdInteractionListener listener = interactionListeners.get(nativeExpressADView);
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "Display ads success...");
            reportEvent("05");
            ExpressNativeAd.NativeAdInteractionListener listener = interactionListeners.get(nativeExpressADView);
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // An empty or null list counts as a failure: state 5 and event 2 with error 1001.
            if (adList == null || adList.isEmpty()) {
                AdLog.e(TAG,"Load ads failed, method '#onADLoaded' is invoked, but no data return.");
                setState(5);
                if (platformRequest != null) {
                    platformRequest.onEvent(new LoadEvent(2,
                            new AdErrorInfo(1001, "No AD ready.")));
                }
                return;
            }
            AdLog.i(TAG, "Express native ads load success : " + adList);
            List<ExpressNativeAd> adAdapters = new ArrayList<>();
            for (NativeExpressADView view : adList) {
                // The confirm listener is attached to each view only when applyConfig enabled it.
                if (downloadConfirmEnabled) {
                    view.setDownloadConfirmListener(AdConfigUtil.downloadConfirmListener);
                }
                adAdapters.add(new GdtExpressNativeAd(GdtExpressNativeAdAdapter.this, view, GdtExpressNativeAdAdapter.this));
            }
            // The ads are stored before the success event so that the processor's success path can
            // read them through getLoadedAds.
            GdtExpressNativeAdAdapter.this.setLoadedAds(adAdapters);
            // The state is 3 while the success event is handled and 4 afterwards. The processor
            // counts 4 as ready for another load.
            setState(3);
            reportEvent("04");
            if (platformRequest != null) {
                platformRequest.onEvent(new LoadEvent(1,
                        GdtExpressNativeAdAdapter.this));
            }
            setState(4);
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onNoAD(AdError adError) {
            AdLog.e(TAG,"Load ads failed, method '#onADLoaded' is invoked, but no data return.");
            setState(5);
            if (platformRequest != null) {
                // The message is "code:message". For example, error code 12 with message "none"
                // gives "12:none".
                int errorCode = adError.getErrorCode();
                StringBuilder sb = new StringBuilder();
                sb.append(errorCode);
                sb.append(":");
                sb.append(adError.getErrorMsg());
                platformRequest.onEvent(new LoadEvent(2,
                        new AdErrorInfo(1001, sb.toString())));
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            AdLog.e(TAG, "Render ads failed...");
            // A render failure also sets state 5, so the processor treats the platform as ready to
            // load again.
            setState(5);
            ExpressNativeAd.NativeAdInteractionListener listener = interactionListeners.get(nativeExpressADView);
            if (listener != null) {
                listener.onRenderFail(1002, "Show error : AD template rendering failed.");
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "Render ads success...");
            ExpressNativeAd.NativeAdInteractionListener listener = interactionListeners.get(nativeExpressADView);
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }
    }
}
