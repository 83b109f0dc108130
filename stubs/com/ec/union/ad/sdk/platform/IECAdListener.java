// Stand-in for the EC Union SDK's ad listener.
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdShow();

    void onAdFailed(ECAdError errMsg);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
