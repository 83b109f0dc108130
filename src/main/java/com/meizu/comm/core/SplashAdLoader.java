/*
 * Runnable that builds and fetches a GDT splash ad for a GDTSplashAdapter. It initializes the SDK
 * config, creates a SplashAD with or without the adapter's skip view, stores it on the adapter,
 * then fetches it.
 */
package com.meizu.comm.core;

import android.view.View;

import com.qq.e.ads.splash.SplashAD;

public class SplashAdLoader implements Runnable {
    public final GDTSplashAdapter adapter;

    public SplashAdLoader(GDTSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Any error from initialization is swallowed, so the splash ad is still created.
        try {
            AdConfigUtil.init(GDTSplashAdapter.getActivity(adapter), GDTSplashAdapter.getAppKey(adapter));
        } catch (Throwable e) {
            // ignore
        }
        // A skip view, when present, is made visible and handed to SplashAD.
        if (adapter.skipView != null) {
            adapter.skipView.setVisibility(View.VISIBLE);
            GDTSplashAdapter.setSplashAd(adapter, new SplashAD(GDTSplashAdapter.getActivity(adapter), adapter.skipView, GDTSplashAdapter.getThirdBlockId(adapter),
                    GDTSplashAdapter.getSplashListener(adapter), 4500));
        } else {
            GDTSplashAdapter.setSplashAd(adapter, new SplashAD(GDTSplashAdapter.getActivity(adapter), GDTSplashAdapter.getThirdBlockId(adapter),
                    GDTSplashAdapter.getSplashListener(adapter), 4500));
        }

        GDTSplashAdapter.getSplashAd(adapter).fetchAdOnly();
    }
}
