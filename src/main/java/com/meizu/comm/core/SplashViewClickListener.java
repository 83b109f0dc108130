package com.meizu.comm.core;

import android.view.View;

/**
 * A click on the app's skip view dismisses the Baidu splash.
 */
public class SplashViewClickListener implements View.OnClickListener {
    public final SplashAdController controller;

    public SplashViewClickListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; controller and its outerListener must be non-null when a
        // click arrives.
        controller.outerListener.onAdDismissed();
    }
}
