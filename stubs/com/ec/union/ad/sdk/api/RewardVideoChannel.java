// Stand-in part of the EC Union SDK: hands reward video ads to the ad SDK's RewardVideoAdAgency.
package com.ec.union.ad.sdk.api;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;
import com.meizu.comm.core.RewardVideoAdAgency;

import java.util.HashMap;
import java.util.Map;

/**
 * One agency per placement; isReady asks the agency of the placement loaded or shown last. The
 * reward becomes onAdReward, the close onAdDismissed.
 */
class RewardVideoChannel implements ECAd.ECAdChannel, RewardVideoAdListener {

    final ECAd ad;
    final Map<String, RewardVideoAdAgency> agencies = new HashMap<>();
    String lastPlacementId;

    RewardVideoChannel(ECAd ad) {
        this.ad = ad;
    }

    RewardVideoAdAgency agency(String placementId) {
        lastPlacementId = placementId;
        RewardVideoAdAgency agency = agencies.get(placementId);
        if (agency == null) {
            agency = new RewardVideoAdAgency(ad.activity, placementId, this);
            agencies.put(placementId, agency);
        }
        return agency;
    }

    @Override
    public void loadAd(String placementId) {
        agency(placementId).loadAd(placementId);
    }

    @Override
    public void showAd(String placementId) {
        agency(placementId).show(ad.activity, placementId);
    }

    @Override
    public boolean isReady() {
        return lastPlacementId != null && agency(lastPlacementId).isReady(lastPlacementId);
    }

    @Override
    public void onAdLoaded() {
        ad.listener.onAdReady();
    }

    @Override
    public void onNoAd(int code, String message) {
        ad.fail(code, message);
    }

    @Override
    public void onAdError(int code, String message) {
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
    public void onAdClosed(boolean rewarded) {
        if (rewarded) {
            ad.listener.onAdReward();
        }
        ad.listener.onAdDismissed();
    }
}
