/*
 * Download listener for an express native ad that only traces each download stage of the
 * advertised app: idle, active, paused, failed, finished and installed. Each traced message names
 * the stage and the tap action it invites, such as pause, resume, retry, install or open. It does
 * not change any state of the ad.
 */
package com.meizu.comm.core;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class ExpressDownloadListener implements TTAppDownloadListener {

    public final ToutiaoExpressNativeAd owner;
    /**
     * Set on the first onDownloadActive call so that the active stage is traced once per listener
     * even if the callback repeats with progress. No shown code resets it.
     */
    public boolean activeReported;

    public ExpressDownloadListener(ToutiaoExpressNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
        AdLog.trace("ExpressTTNativeAdInstance#onIdle: 点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!activeReported) {
            activeReported = true;
            AdLog.trace("ExpressTTNativeAdInstance#onDownloadActive: 下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.trace("ExpressTTNativeAdInstance#onDownloadPaused: 下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.trace("ExpressTTNativeAdInstance#onDownloadFailed: 下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLog.trace("ExpressTTNativeAdInstance#onDownloadFinished: 点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLog.trace("ExpressTTNativeAdInstance#onInstalled: 安装完成，点击图片打开");
    }
}
