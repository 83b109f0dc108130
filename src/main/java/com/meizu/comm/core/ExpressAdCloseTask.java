/*
 * Runnable that detaches an express ad view from its parent. It then tells the wrapper's ad
 * listener and event listener that the ad closed.
 */
package com.meizu.comm.core;

import android.view.View;
import android.view.ViewGroup;

public class ExpressAdCloseTask implements Runnable {
    public final ExpressAdCloseListener owner;
    public final View view;

    public ExpressAdCloseTask(ExpressAdCloseListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // Removal failures are swallowed so the close callbacks below still fire. A view whose
            // parent is not a ViewGroup is left alone.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ExpressNativeAdWrapper.getAdListener(owner.adWrapper) != null) {
            ExpressNativeAdWrapper.getAdListener(owner.adWrapper).onAdClosed();
        }
        if (ExpressNativeAdWrapper.getEventListener(owner.adWrapper) != null) {
            ExpressNativeAdWrapper.getEventListener(owner.adWrapper).onEvent(new LoadEvent(6));
        }
    }
}
