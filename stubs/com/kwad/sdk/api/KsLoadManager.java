// Stand-in for the Kuaishou SDK class KsLoadManager: loads answer on the main looper with loaded ads, or onError when the network does not fill.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import adnetworks.AdNetworks;

public class KsLoadManager {

    public static final int NO_FILL_CODE = 40003;
    public static final String NO_FILL_MESSAGE = "no ad fill";

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    /** Answers with {@code scene.adNum} feed ads, at least one. */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        // Fill is decided here by AdNetworks.fills, with a fixed error code and message, where the
        // SDK would ask its ad server.
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.KUAISHOU)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.KUAISHOU)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdNetworks.post(() -> {
            if (!AdNetworks.fills(AdNetworks.KUAISHOU)) {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }
}
