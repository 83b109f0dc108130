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
        adapter.trackEvent("06");
        adapter.notifyClick();
    }

    /**
     * Reports close as event 07 and status 16, then releases the view.
     */
    @Override
    public void onCloseBanner() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onCloseBanner ");
        adapter.trackEvent("07");
        adapter.notifyStatus(16);
        adapter.destroyBanner();
    }

    @Override
    public void onLeaveApp() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onLeaveApp");
    }

    /**
     * Only the first failure is reported; later failures, or failures after an impression, are
     * logged and dropped.
     */
    @Override
    public void onLoadFailed(String reason) {
        AdLog.error(MintegralBannerAdapter.TAG, "#onLoadFailed 22 , reason : " + reason);

        if (adapter.loadDone || adapter.loadFailed) {
            return;
        }

        adapter.loadFailed = true;
        AdLog.error(MintegralBannerAdapter.TAG, "#onLoadFailed, reason : " + reason);
        adapter.notifyError(12, String.format("Mintegral banner ad load fail, %s", reason));
    }

    @Override
    public void onLoadSuccessed() {
        AdLog.info(MintegralBannerAdapter.TAG, "#onLoadSuccessed");

        // Status 11 and event 04 are sent only before an impression. Setting loadFailed here also
        // stops any later onLoadFailed from being reported.
        if (!adapter.loadDone) {
            adapter.loadFailed = true;
            adapter.notifyStatus(11);
            adapter.trackEvent("04");
        }
    }

    @Override
    public void showFullScreen() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#showFullScreen");
    }

    /**
     * An impression sets loadDone, which turns later load failure and load success callbacks into
     * no-ops.
     */
    @Override
    public void onLogImpression() {
        AdLog.debug(MintegralBannerAdapter.TAG, "#onLogImpression");
        adapter.loadDone = true;
        adapter.trackEvent("05");
        adapter.notifyStatus(13);
    }
}
