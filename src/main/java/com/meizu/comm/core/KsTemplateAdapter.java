/*
 * Loads Kuaishou feed ads for an express native slot and wraps each result as an ExpressNativeAd.
 * loadAd validates the slot and ids, stores the block id and activity, reports "03" and asks
 * KsAdSDK's load manager for adSlot.getAdCount() ads. FeedLoadListener stores the wrapped ads and
 * sends the load listener a LoadEvent: code 1 carries this adapter, while codes 2 and -1 carry an
 * AdErrorInfo. InteractionListenerAdapter sends reports "06", "05" and "07", then forwards clicks,
 * shows and dislikes to the caller's listener. State is set to 1 when loading starts, 3 and then 4
 * on success, and 5 on any failure.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsTemplateAdapter extends ExpressNativeAdPlatform<ExpressNativeAd> {
    public static final String TAG = (LogConstants.LOG_PREFIX + "KsTemplateAdAdapter");
    /**
     * Set only after validation passes and exposed through getActivity.
     */
    public Activity activity;
    public LoadEventListener listener;

    @Override
    public void loadAd(Activity activity, AdSlot adSlot) {
        super.loadAd(activity, adSlot);
        AdLog.info(TAG, "[KuaiShou] Start to load express native ad: " + adSlot.getBlockId());
        // Cached in a field so the asynchronous FeedLoadListener callbacks can reach the listener
        // of the latest load.
        this.listener = getLoadListener();
        // Invalid input sets state 5 and sends LoadEvent -1 with error 4001; no report is sent and
        // the activity is not stored.
        if (adSlot == null || TextUtils.isEmpty(getAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            AdLog.error("NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]");
            setState(5);
            LoadEventListener listener = this.listener;
            if (listener != null) {
                listener.onEvent(new LoadEvent(-1, new AdErrorInfo(4001, "Invalid arguments.")));
                return;
            }
            return;
        }
        setBlockId(adSlot.getBlockId());
        this.activity = activity;
        setState(1);
        reportEvent("03");
        // A null load manager, and any Throwable from the request, both end as state 5 and
        // LoadEvent 2 with error 2001.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                // The third-party block id must parse as a decimal long. Example: "abc" throws
                // NumberFormatException, and the catch below reports it as an init failure.
                manager.loadConfigFeedAd(new KsScene.Builder(Long.parseLong(getThirdBlockId())).adNum(adSlot.getAdCount()).build(), new FeedLoadListener(null));
            } catch (Throwable t) {
                AdLog.error(TAG, "KuaiShou(SDK) init failed: " + t.getLocalizedMessage());
                setState(5);
                LoadEventListener listener = this.listener;
                if (listener != null) {
                    listener.onEvent(new LoadEvent(2, new AdErrorInfo(2001, "KuaiShou(SDK) init failed: " + t.getLocalizedMessage())));
                }
            }
        } else {
            AdLog.error(TAG, "KuaiShou(SDK) load feed ad failed: LoadManager is null.");
            setState(5);
            LoadEventListener listener = this.listener;
            if (listener != null) {
                listener.onEvent(new LoadEvent(2, new AdErrorInfo(2001, "KuaiShou(SDK) load feed ad failed: LoadManager is null.")));
            }
        }
    }

    /**
     * Creates a new InteractionListenerAdapter on each call and installs it on the given Kuaishou
     * ad with the caller's delegate.
     */
    public void bindInteractionListener(KsFeedAd ad, ExpressNativeAd.NativeAdInteractionListener nativeAdInteractionListener) {
        InteractionListenerAdapter interactionListener = new InteractionListenerAdapter(null);
        interactionListener.setDelegate(nativeAdInteractionListener);
        ad.setAdInteractionListener(interactionListener);
    }

    @Override
    public String getSdkVersion() {
        return "3.4.2.2";
    }

    @Override
    public boolean isAvailable() {
        // Depends only on DefaultFeatureFlag.
        return DefaultFeatureFlag.getInstance().isEnabled();
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Inner class, so it can call the outer reportEvent; each report is sent even when no delegate
     * is set.
     */
    private class InteractionListenerAdapter implements KsFeedAd.AdInteractionListener {
        public ExpressNativeAd.NativeAdInteractionListener delegate;

        public InteractionListenerAdapter() {
        }

        /**
         * The marker argument is ignored.
         */
        public InteractionListenerAdapter(ConstructorMarker marker) {
            this();
        }

        public void setDelegate(ExpressNativeAd.NativeAdInteractionListener delegate) {
            this.delegate = delegate;
        }

        public void onAdClicked() {
            AdLog.debug(KsTemplateAdapter.TAG, "Click ads success...");
            KsTemplateAdapter.this.reportEvent("06");
            ExpressNativeAd.NativeAdInteractionListener nativeAdInteractionListener = this.delegate;
            if (nativeAdInteractionListener != null) {
                nativeAdInteractionListener.onAdClick();
            }
        }

        public void onAdShow() {
            AdLog.debug(KsTemplateAdapter.TAG, "Display ads success...");
            KsTemplateAdapter.this.reportEvent("05");
            ExpressNativeAd.NativeAdInteractionListener nativeAdInteractionListener = this.delegate;
            if (nativeAdInteractionListener != null) {
                nativeAdInteractionListener.onAdShow();
            }
        }

        /**
         * A dislike is reported as "07" and reaches the delegate as onAdClosed.
         */
        public void onDislikeClicked() {
            AdLog.debug(KsTemplateAdapter.TAG, "#onDislikeClicked()");
            KsTemplateAdapter.this.reportEvent("07");
            ExpressNativeAd.NativeAdInteractionListener nativeAdInteractionListener = this.delegate;
            if (nativeAdInteractionListener != null) {
                nativeAdInteractionListener.onAdClosed();
            }
        }
    }

    /**
     * Reads the outer listener field at callback time, so results go to whichever listener the
     * most recent loadAd cached.
     */
    private class FeedLoadListener implements KsLoadManager.FeedAdListener {
        public FeedLoadListener() {
        }

        public FeedLoadListener(ConstructorMarker marker) {
            this();
        }

        /**
         * An SDK error becomes AdErrorInfo 1001 that carries the Kuaishou code and text, e.g. code
         * 40003 gives "KuaiShou load feed ad failed: 40003-:-" followed by the SDK text.
         */
        public void onError(int errorCode, String errorInformation) {
            AdLog.error(KsTemplateAdapter.TAG, "KuaiShou load feed ad failed: " + errorCode + "-:-" + errorInformation);
            KsTemplateAdapter.this.setState(5);
            if (KsTemplateAdapter.this.listener != null) {
                KsTemplateAdapter.this.listener.onEvent(new LoadEvent(2, new AdErrorInfo(1001, "KuaiShou load feed ad failed: " + errorCode + "-:-" + errorInformation)));
            }
        }

        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
            // A null or empty list counts as a failure: state 5 and error 100105.
            if (list == null || list.isEmpty()) {
                AdLog.verbose(KsTemplateAdapter.TAG, "[KuaiShou] load express native ad success, but ad instance list is empty");
                KsTemplateAdapter.this.setState(5);
                if (KsTemplateAdapter.this.listener != null) {
                    KsTemplateAdapter.this.listener.onEvent(new LoadEvent(2, new AdErrorInfo(100105, "Third-party ad platform load ad success, but ad data list is empty.")));
                    return;
                }
                return;
            }
            AdLog.info(KsTemplateAdapter.TAG, "Express native ads load success : " + list);
            List<ExpressNativeAd> ads = new ArrayList<>();
            // Every returned KsFeedAd is wrapped, so the stored list matches the SDK result in
            // size and order.
            for (KsFeedAd ad : list) {
                ads.add(new ExpressNativeAdAdapter(KsTemplateAdapter.this, ad, KsTemplateAdapter.this));
            }
            // Ads are stored and state set to 3 before the listener hears of success, and state
            // moves to 4 as soon as the listener returns.
            KsTemplateAdapter.this.setLoadedAds(ads);
            KsTemplateAdapter.this.setState(3);
            if (KsTemplateAdapter.this.listener != null) {
                KsTemplateAdapter.this.listener.onEvent(new LoadEvent(1, KsTemplateAdapter.this));
            }
            KsTemplateAdapter.this.setState(4);
        }
    }
}
