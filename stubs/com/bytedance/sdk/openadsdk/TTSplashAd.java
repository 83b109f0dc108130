// Stand-in for the Toutiao SDK class TTSplashAd: a splash whose view is a placeholder; it reports its show when the view reaches a window and its time over after a countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adnetworks.AdNetworks;

public class TTSplashAd {

    /** How long a shown splash counts down before its time is over, in ms. */
    public static final long COUNTDOWN_MS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdTimeOver();
    }

    public final View view;
    public boolean shown;
    public AdInteractionListener interactionListener;

    public TTSplashAd(Context context) {
        view = AdNetworks.placeholder(context, AdNetworks.TOUTIAO);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, 0);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                AdNetworks.post(() -> {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(v, 0);
                    }
                });
                AdNetworks.postDelayed(() -> {
                    if (interactionListener != null) {
                        interactionListener.onAdTimeOver();
                    }
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }
}
