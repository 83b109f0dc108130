/*
 * Receives the Toutiao SDK's download-stage callbacks for an app promoted by a banner and writes
 * one trace line per stage. The byte counts, file names and app names they pass are ignored.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Logs the Toutiao banner's download lifecycle events only; nothing is forwarded.
 */
public class BannerDownloadListener implements TTAppDownloadListener {

    public final ToutiaoBannerAd owner;

    public BannerDownloadListener(ToutiaoBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
        AdLog.trace("ToutiaoBannerAd#onIdle: 点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Traced on every progress callback; totalBytes and currBytes are not logged, so progress
        // does not show in the trace.
        AdLog.trace("ToutiaoBannerAd#onDownloadActive: 下载中，点击暂停");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.trace("ToutiaoBannerAd#onDownloadPaused: 下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failed download is only traced; neither the banner's state nor the dispatcher is told.
        AdLog.trace("ToutiaoBannerAd#onDownloadFailed: 下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLog.trace("ToutiaoBannerAd#onDownloadFinished: 点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLog.trace("ToutiaoBannerAd#onInstalled: 安装完成，点击图片打开");
    }
}
