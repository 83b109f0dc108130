// Stand-in for the GDT SDK class SplashAD: a splash fetched first, then shown as a placeholder that ends after its countdown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adnetworks.AdNetworks;

public class SplashAD {

    /** How long a shown splash counts down before it is dismissed, in ms; it ticks every second. */
    public static final long COUNTDOWN_MS = 3000;
    public static final long TICK_MS = 1000;
    /** How long a fetched splash stays valid, in ms. */
    public static final long VALID_MS = 30 * 60 * 1000;

    /** The app's own skip view, or null; a click on it dismisses the splash early. */
    public final View skipContainer;
    public final String posId;
    public final SplashADListener listener;
    public boolean loaded;
    public View view;
    public boolean dismissed;

    /**
     * fetchDelay is ignored here; in the GDT SDK it is the fetch timeout in ms.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.GDT)) {
                listener.onNoAD(new AdError(5004, "No ad fill for " + posId));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS);
        });
    }

    /** Puts the placeholder in the container, presents and exposes, ticks, and dismisses after {@link #COUNTDOWN_MS}. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            AdNetworks.post(() -> listener.onNoAD(new AdError(4014, "No splash fetched for " + posId)));
            return;
        }
        loaded = false;
        view = AdNetworks.placeholder(container.getContext(), AdNetworks.GDT);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipContainer != null) {
            skipContainer.setOnClickListener(v -> dismiss());
        }
        AdNetworks.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = COUNTDOWN_MS; left > 0; left -= TICK_MS) {
            long millisUntilFinished = left;
            AdNetworks.postDelayed(() -> {
                if (!dismissed) {
                    listener.onADTick(millisUntilFinished);
                }
            }, COUNTDOWN_MS - left);
        }
        AdNetworks.postDelayed(this::dismiss, COUNTDOWN_MS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onADDismissed();
    }
}
