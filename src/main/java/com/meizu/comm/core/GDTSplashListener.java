/*
 * Receives the GDT splash SDK's callbacks and forwards them to the adapter's listener, tagged with
 * the adapter's own block id. Most forwards first check the listener for null. onNoAD instead goes
 * through the adapter's reportError, and onADDismissed first calls the adapter's onAdClosed.
 * Exposure is only logged.
 */
package com.meizu.comm.core;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Turns the GDT splash callbacks into the adapter's AdEventListener calls: a fetched ad asks to be
 * shown, the present is the impression, the dismiss closes it.
 */
public class GDTSplashListener implements SplashADListener {
    public final GDTSplashAdapter adapter;

    public GDTSplashListener(GDTSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        AdLog.debug(GDTSplashAdapter.TAG, "GDTSplash loaded, expire at " + expireTimestamp);
        // Status 3 is set before the listener is told, so the adapter already counts as loaded
        // when onAdShown runs.
        adapter.status = 3;
        if (adapter.listener != null) {
            adapter.listener.onAdShown(adapter.ourBlockId);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        adapter.reportError(adapter.ourBlockId, adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        if (adapter.listener != null) {
            adapter.listener.onAdLoaded(adapter.ourBlockId);
        }
    }

    @Override
    public void onADExposure() {
        AdLog.debug(GDTSplashAdapter.TAG, "GDTSplash exposure");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (adapter.listener != null) {
            adapter.listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onADClicked() {
        if (adapter.listener != null) {
            adapter.listener.onAdClicked(adapter.ourBlockId);
        }
    }

    @Override
    public void onADDismissed() {
        // The adapter's own close handling runs before the listener hears onAdClosed.
        adapter.onAdClosed();
        if (adapter.listener != null) {
            adapter.listener.onAdClosed(adapter.ourBlockId);
        }
    }
}
