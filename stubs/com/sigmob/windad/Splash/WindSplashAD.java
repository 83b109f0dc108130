// Stand-in for the Sigmob SDK class WindSplashAD: loads a splash, shows it as a placeholder in the container and closes it after a countdown.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import adnetworks.AdNetworks;

public class WindSplashAD {

    /** How long a splash stays up, in ms. */
    public static final long COUNTDOWN_MS = 5000;

    public final WindSplashAdRequest request;
    public final WindSplashADListener listener;
    public boolean loaded;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.SIGMOB)) {
                listener.onSplashAdFailToLoad(new WindAdError(WindAdError.NO_FILL, "no ad fill"), request.placementId);
                return;
            }
            loaded = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    /** Shows the loaded splash in the container; after {@link #COUNTDOWN_MS} it closes. A click on the view is an ad click. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            AdNetworks.post(() -> listener.onSplashAdFailToPresent(new WindAdError(WindAdError.NOT_READY, "ad not ready"), request.placementId));
            return;
        }
        loaded = false;
        View view = AdNetworks.placeholder(container.getContext(), AdNetworks.SIGMOB);
        view.setOnClickListener(v -> listener.onSplashAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdNetworks.post(listener::onSplashAdSuccessPresentScreen);
        AdNetworks.postDelayed(() -> {
            if (!request.disableAutoHideAd && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onSplashClosed();
        }, COUNTDOWN_MS);
    }
}
