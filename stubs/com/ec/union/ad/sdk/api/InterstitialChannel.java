// Stand-in part of the EC Union SDK: hands INTERSTITIAL and FULLVIDEO ads to the ad SDK's InterstitialAdAgency.
package com.ec.union.ad.sdk.api;

import com.meizu.ads.interstitial.InterstitialAdListener;
import com.meizu.comm.core.InterstitialAdAgency;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** One agency per placement; a show of a placement never loaded loads it first, then shows. */
class InterstitialChannel implements ECAd.ECAdChannel {
    final ECAd ad;
    final Map<String, InterstitialAdAgency> agencies = new HashMap<>();
    /** Placements whose show waits for their first load. */
    final Set<String> showWhenLoaded = new HashSet<>();
    /** The placement of the last call, which isReady asks about. */
    String placementId;

    InterstitialChannel(ECAd ad) {
        this.ad = ad;
    }

    @Override
    public void loadAd(String placementId) {
        this.placementId = placementId;
        agency(placementId).loadAd(placementId);
    }

    @Override
    public void showAd(String placementId) {
        this.placementId = placementId;
        if (!agencies.containsKey(placementId)) {
            showWhenLoaded.add(placementId);
            loadAd(placementId);
            return;
        }
        agencies.get(placementId).show(ad.activity, placementId);
    }

    @Override
    public boolean isReady() {
        InterstitialAdAgency agency = placementId == null ? null : agencies.get(placementId);
        return agency != null && agency.isReady(placementId);
    }

    private InterstitialAdAgency agency(String placementId) {
        InterstitialAdAgency agency = agencies.get(placementId);
        if (agency == null) {
            agency = new InterstitialAdAgency(ad.activity, placementId, new Listener(placementId));
            agencies.put(placementId, agency);
        }
        return agency;
    }

    /** The agency's callbacks as IECAdListener calls. */
    class Listener implements InterstitialAdListener {
        final String placementId;

        Listener(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void onAdLoaded() {
            ad.listener.onAdReady();
            if (showWhenLoaded.remove(placementId)) {
                agencies.get(placementId).show(ad.activity, placementId);
            }
        }

        @Override
        public void onNoAd(int code, String message) {
            showWhenLoaded.remove(placementId);
            ad.fail(code, message);
        }

        @Override
        public void onAdError(int code, String message) {
            showWhenLoaded.remove(placementId);
            ad.fail(code, message);
        }

        @Override
        public void onAdShow() {
            ad.listener.onAdShow();
        }

        @Override
        public void onAdClicked() {
            ad.listener.onAdClick();
        }

        @Override
        public void onAdClosed() {
            ad.listener.onAdDismissed();
        }
    }
}
