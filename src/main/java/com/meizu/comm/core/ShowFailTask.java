/*
 * Runnable that passes an interstitial show failure to the app's listener, with the error's
 * subCode as the code and its extra as the message. With a null listener it does nothing.
 */
package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * 插屏展示失败回调：平台的错误码和信息。
 */
public class ShowFailTask implements Runnable {
    public final InterstitialAdAgency agency;
    public final InterstitialAdListener listener;
    public final AdErrorInfo errorInfo;

    public ShowFailTask(InterstitialAdAgency agency, InterstitialAdListener listener, AdErrorInfo errorInfo) {
        this.agency = agency;
        this.listener = listener;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(errorInfo.subCode, errorInfo.extra);
        }
    }
}
