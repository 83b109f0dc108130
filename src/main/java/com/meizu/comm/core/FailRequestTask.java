/*
 * A runnable that calls onAdError, with the stored code and message, on the listener of the block
 * load request held in a map entry. The entry's key is not read, and the listener is used without
 * a null check, so the request must carry one.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

import java.util.Map;

/**
 * Tells a waiting request's listener that its config could not be had.
 */
public class FailRequestTask implements Runnable {
    public final InterstitialAdAgency agency;
    public final Map.Entry<String, BlockLoadRequest<InterstitialAdListener>> entry;
    public final int errorCode;
    public final String errorMsg;

    public FailRequestTask(InterstitialAdAgency agency, Map.Entry<String, BlockLoadRequest<InterstitialAdListener>> entry, int errorCode, String errorMsg) {
        this.agency = agency;
        this.entry = entry;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        entry.getValue().listener.onAdError(errorCode, errorMsg);
    }
}
