// Stand-in for the Toutiao SDK class TTAdNative: loads answer on the main looper with loaded ads, or onError when the network does not fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adnetworks.AdNetworks;

public class TTAdNative {

    public static final int NO_FILL_CODE = 20001;
    public static final String NO_FILL_MESSAGE = "no ad to fill";

    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.TOUTIAO)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.TOUTIAO)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.TOUTIAO)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, 1, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, 1, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, Math.max(1, slot.adCount), listener);
    }

    private void loadExpressAds(AdSlot slot, int count, NativeExpressAdListener listener) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.TOUTIAO)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
