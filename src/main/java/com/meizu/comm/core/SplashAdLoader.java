package com.meizu.comm.core;

import android.view.View;

import com.qq.e.ads.splash.SplashAD;

/**
 * Builds the GDT splash ad for its adapter and only fetches it. Showing is left to other code.
 */
public class SplashAdLoader implements Runnable {
    public final GDTSplashAdapter container;

    public SplashAdLoader(GDTSplashAdapter container) {
        this.container = container;
    }

    @Override
    public void run() {
        // An init failure is swallowed so the splash object is still created.
        try {
            GdtSdkHelper.init(GDTSplashAdapter.getActivity(container), GDTSplashAdapter.getAppKey(container));
        } catch (Throwable e) {
            // ignore
        }
        // With a custom skip view, it is made visible and handed to the SDK. The last argument,
        // 4500, is the fetch delay in milliseconds.
        if (container.skipView != null) {
            container.skipView.setVisibility(View.VISIBLE);
            GDTSplashAdapter.setSplashAd(container, new SplashAD(GDTSplashAdapter.getActivity(container), container.skipView, GDTSplashAdapter.getThirdBlockId(container),
                    GDTSplashAdapter.getSplashListener(container), 4500));
        } else {
            GDTSplashAdapter.setSplashAd(container, new SplashAD(GDTSplashAdapter.getActivity(container), GDTSplashAdapter.getThirdBlockId(container),
                    GDTSplashAdapter.getSplashListener(container), 4500));
        }

        GDTSplashAdapter.getSplashAd(container).fetchAdOnly();
    }
}
