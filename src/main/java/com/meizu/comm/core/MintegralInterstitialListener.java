/*
 * Turns Mintegral interstitial callbacks into changes of the ad's status field, event reports and
 * listener calls. Load success sets status 3 and reports 04, and show success sets 4 and reports
 * 05. Either failure sets 5 with no event report, while clicks and closes report 06 and 07 without
 * touching status. The listener is looked up through MintegralInterstitialAd's static accessor on
 * every check and call rather than stored here.
 */
package com.meizu.comm.core;

import com.mintegral.msdk.out.InterstitialListener;

/**
 * Maps Mintegral interstitial callbacks to state and status reports. Each one forwards to the
 * listener only when one is set.
 */
public class MintegralInterstitialListener implements InterstitialListener {
    public final MintegralInterstitialAd interstitialAd;

    public MintegralInterstitialListener(MintegralInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        AdLog.v(MintegralInterstitialAd.getTag(), "#onInterstitialLoadSuccess");
        // Status is set and 04 reported before onAdReady, so a listener that reacts by showing
        // sees the ready state.
        interstitialAd.status = 3;
        interstitialAd.reportStatus("04");
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdReady(MintegralInterstitialAd.getBlockId(interstitialAd));
        }
    }

    @Override
    public void onInterstitialShowSuccess() {
        AdLog.v(MintegralInterstitialAd.getTag(), "#onInterstitialShowSuccess");
        // State 4 marks the ad as shown, and status 05 is reported before onAdShow.
        interstitialAd.status = 4;
        interstitialAd.reportStatus("05");
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdShow(MintegralInterstitialAd.getBlockId(interstitialAd), "Mintegral");
        }
    }

    @Override
    public void onInterstitialLoadFail(String msg) {
        AdLog.v(MintegralInterstitialAd.getTag(), "#onInterstitialLoadFail: " + msg);
        // Load failures use code 100102, while show failures below use 1002, letting the listener
        // tell them apart.
        interstitialAd.status = 5;
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdFailed(MintegralInterstitialAd.getBlockId(interstitialAd),
                    100102, msg);
        }
    }

    @Override
    public void onInterstitialShowFail(String msg) {
        AdLog.v(MintegralInterstitialAd.getTag(), "#onInterstitialShowFail: " + msg);
        // A failed show also sets status 5, the same value as a failed load.
        interstitialAd.status = 5;
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdFailed(MintegralInterstitialAd.getBlockId(interstitialAd),
                    1002, msg);
        }
    }

    @Override
    public void onInterstitialAdClick() {
        AdLog.v(MintegralInterstitialAd.getTag(), "#onInterstitialAdClick");
        // A click reports 06 only; status keeps whatever the show set.
        interstitialAd.reportStatus("06");
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdClick(MintegralInterstitialAd.getBlockId(interstitialAd));
        }
    }

    @Override
    public void onInterstitialClosed() {
        AdLog.v(MintegralInterstitialAd.getTag(), "#onInterstitialClosed");
        // Closing reports 07 but leaves status unchanged, so it stays 4 from the show.
        interstitialAd.reportStatus("07");
        if (MintegralInterstitialAd.getListener(interstitialAd) != null) {
            MintegralInterstitialAd.getListener(interstitialAd).onAdClose(MintegralInterstitialAd.getBlockId(interstitialAd));
        }
    }
}
