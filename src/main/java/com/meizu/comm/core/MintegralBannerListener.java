package com.meizu.comm.core;

import com.mintegral.msdk.out.BannerAdListener;

public class MintegralBannerListener implements BannerAdListener {

    public final MintegralBannerAdapter adapter;

    public MintegralBannerListener(MintegralBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void closeFullScreen() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#closeFullScreen");
    }

    @Override
    public void onClick() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onClick ");
        adapter.reportEvent("06");
        adapter.notifyClicked();
    }

    /**
     * Releases the view; destroyBanner reports close as event 07 and status 16, once.
     */
    @Override
    public void onCloseBanner() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onCloseBanner ");
        adapter.destroyBanner();
    }

    @Override
    public void onLeaveApp() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onLeaveApp");
    }

    /**
     * Only the first result of each load is reported; later failures, or failures after an
     * impression, are logged and dropped.
     */
    @Override
    public void onLoadFailed(String reason) {
        AdLog.error(MintegralBannerAdapter.TAG, "#onLoadFailed 22 , reason : " + reason);

        if (adapter.impressionLogged || adapter.loadResultReported) {
            return;
        }

        adapter.loadResultReported = true;
        AdLog.error(MintegralBannerAdapter.TAG, "#onLoadFailed, reason : " + reason);
        adapter.notifyStatus(12, String.format("Mintegral banner ad load fail, %s", reason));
    }

    @Override
    public void onLoadSuccessed() {
        AdLog.info(MintegralBannerAdapter.TAG, "#onLoadSuccessed");

        // Status 11 and event 04 are sent only before an impression. Setting loadResultReported here
        // also stops any later onLoadFailed of this load from being reported.
        if (!adapter.impressionLogged) {
            adapter.loadResultReported = true;
            adapter.notifyStatus(11);
            adapter.reportEvent("04");
        }
    }

    @Override
    public void showFullScreen() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#showFullScreen");
    }

    /**
     * An impression sets impressionLogged, which turns later load failure and load success
     * callbacks into no-ops.
     */
    @Override
    public void onLogImpression() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onLogImpression");
        adapter.impressionLogged = true;
        adapter.reportEvent("05");
        adapter.notifyStatus(13);
    }
}
