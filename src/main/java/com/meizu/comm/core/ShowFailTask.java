package com.meizu.comm.core;

import com.meizu.ads.interstitial.InterstitialAdListener;

/**
 * 插屏展示失败回调：平台的错误码和信息。
 */
public class ShowFailTask implements Runnable {
    public final InterstitialAdAgency ad;
    public final InterstitialAdListener listener;
    public final AdErrorInfo errorInfo;

    public ShowFailTask(InterstitialAdAgency ad, InterstitialAdListener listener, AdErrorInfo errorInfo) {
        this.ad = ad;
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
