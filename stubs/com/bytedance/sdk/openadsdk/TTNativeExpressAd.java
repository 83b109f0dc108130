// Stand-in for the Toutiao SDK class TTNativeExpressAd: an express (banner, interstitial, feed) ad whose view is a placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adnetworks.AdNetworks;

public class TTNativeExpressAd {

    /** How long a shown interstitial stays up before it is dismissed, in ms. */
    public static final long SHOW_MS = 1000;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public final AdSlot slot;
    public final View view;
    /** The placeholder offers no app download (the callers take 4 as a download ad). */
    public int interactionType = 0;
    public boolean shown;
    public ExpressAdInteractionListener interactionListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = AdNetworks.placeholder(context, AdNetworks.TOUTIAO);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, interactionType);
            }
        });
        // A long click stands for the dislike button: the dialog shows and its first reason is picked.
        view.setOnLongClickListener(v -> {
            if (dislikeCallback == null) {
                return false;
            }
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "not interested", false);
            return true;
        });
        // Exposure is reported once, when the view first reaches a window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    AdNetworks.post(() -> {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(v, interactionType);
                        }
                    });
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Ignored here, so no download progress comes; the SDK reports it for download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        AdNetworks.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, slot.expressViewAcceptedWidth, slot.expressViewAcceptedHeight);
            }
        });
    }

    /** Shows the ad over the activity's content; it is dismissed after {@link #SHOW_MS}. */
    public void showInteractionExpressAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdNetworks.postDelayed(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                if (interactionListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) interactionListener).onAdDismiss();
                }
            }
        }, SHOW_MS);
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        interactionListener = null;
        dislikeCallback = null;
    }
}
