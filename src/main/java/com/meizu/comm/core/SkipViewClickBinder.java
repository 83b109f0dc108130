/*
 * Runnable that, when run, sets a SplashViewClickListener for the controller on the view,
 * replacing any click listener the view already had.
 */
package com.meizu.comm.core;

import android.view.View;

public class SkipViewClickBinder implements Runnable {

    public final SplashAdController controller;
    public final View view;

    public SkipViewClickBinder(SplashAdController controller, View view) {
        this.controller = controller;
        this.view = view;
    }
    @Override
    public void run() {
        view.setOnClickListener(new SplashViewClickListener(controller));
    }
}
