/*
 * Receives the Toutiao SDK's app-download callbacks for an interstitial and writes one trace line
 * for each, without changing the ad's state or calling its listener.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Logs the download of a Toutiao interstitial's app; nothing is forwarded to the ad listener.
 */
public class ToutiaoInterstitialDownloadListener implements TTAppDownloadListener {
    public final ToutiaoInterstitial ad;

    public ToutiaoInterstitialDownloadListener(ToutiaoInterstitial ad) {
        this.ad = ad;
    }

    @Override
    public void onIdle() {
        // Each callback logs a fixed message for its download state and returns.
        AdLog.trace("Toutiao2.0#onIdle: 点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Byte counts and file and app names are not logged; the trace text is the same on every
        // call.
        AdLog.trace("Toutiao2.0#onDownloadActive: 下载中，点击暂停");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.trace("Toutiao2.0#onDownloadPaused: 下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.trace("Toutiao2.0#onDownloadFailed: 下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLog.trace("Toutiao2.0#onDownloadFinished: 点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLog.trace("Toutiao2.0#onInstalled: 安装完成，点击打开");
    }
}
