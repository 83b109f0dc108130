/*
 * Click handler that logs a close click and forwards it to the close listener of the given
 * Mintegral native view, passing that view. When no listener is set, only the log happens.
 */
package com.meizu.comm.core;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final MintegralNativeAdView view;

    public CloseClickListener(MintegralNativeAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdLog.log("DefaultMintegralNativeView #onCloseClick");
        if (MintegralNativeAdView.getCloseListener(view) != null) {
            MintegralNativeAdView.getCloseListener(view).onClose(view);
        }
    }
}
