/*
 * Runnable that shows the owner's loaded splash ad in the given container. windSplashAd must
 * already be set, as SigmobSplashLoadTask does.
 */
package com.meizu.comm.core;

import android.view.ViewGroup;

public class SplashShowTask implements Runnable {
    public final SigmobSplashAdapter owner;
    public final ViewGroup container;
    public SplashShowTask(SigmobSplashAdapter owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;

    }
    @Override
    public void run() {
        owner.windSplashAd.showAd(container);
    }
}
