// Stand-in for the Baidu SDK class SplashAd: a splash that loads and shows when built, and ends after its countdown.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adnetworks.AdNetworks;

public class SplashAd {

    /** How long a shown splash stays up before it is dismissed, in ms. */
    public static final long COUNTDOWN_MS = 3000;

    public View view;

    public static void setMaxVideoCacheCapacityMb(int mb) {
    }

    /** On the main looper: the placeholder goes in the container and is presented, or the load fails. */
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.BAIDU)) {
                listener.onAdFailed("No ad fill for " + adPlaceId);
                return;
            }
            view = AdNetworks.placeholder(context, AdNetworks.BAIDU);
            if (canClick) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            // A splash the app has already taken off the screen ends silently.
            AdNetworks.postDelayed(() -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    listener.onAdDismissed();
                }
            }, COUNTDOWN_MS);
        });
    }
}
