package com.meizu.comm.core;

import android.view.View;

/**
 * Runnable that attaches the splash click listener to the view. Post it to the UI thread.
 */
public class ViewClickBinder2 implements Runnable {

    public final SplashAdController controller;
    public final View view;

    public ViewClickBinder2(SplashAdController controller, View view) {
        this.controller = controller;
        this.view = view;
    }
    @Override
    public void run() {
        view.setOnClickListener(new SplashViewClickListener(controller));
    }
}
