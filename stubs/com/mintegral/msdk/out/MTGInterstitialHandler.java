// Stand-in for the Mintegral SDK class MTGInterstitialHandler: preloads an interstitial for a unit and shows it as a placeholder over the activity.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import adnetworks.AdNetworks;

public class MTGInterstitialHandler {

    /** How long a shown interstitial stays up before it closes, in ms. */
    public static final long SHOW_MS = 1000;

    public final Context context;
    public InterstitialListener listener;
    /** A loaded interstitial not shown yet. */
    public boolean ready;

    /**
     * The params are ignored here; the Mintegral SDK reads the unit to load from them.
     */
    public MTGInterstitialHandler(Context context, Map<String, Object> params) {
        this.context = context;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.MINTEGRAL)) {
                if (listener != null) {
                    listener.onInterstitialLoadFail("no ad fill");
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onInterstitialLoadSuccess();
            }
        });
    }

    /** Shows over the handler's activity; it closes after {@link #SHOW_MS}. A click on the view is an ad click. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            AdNetworks.post(() -> {
                if (listener != null) {
                    listener.onInterstitialShowFail(ready ? "no activity to show in" : "ad not ready");
                }
            });
            return;
        }
        ready = false;
        AdNetworks.playFullScreen((Activity) context, AdNetworks.MINTEGRAL, SHOW_MS, () -> {
            if (listener != null) {
                listener.onInterstitialAdClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialShowSuccess();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialClosed();
            }
        });
    }
}
