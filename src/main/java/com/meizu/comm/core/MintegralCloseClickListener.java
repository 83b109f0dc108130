/*
 * Click handler for a close control: it logs the click and, if the native view has a close
 * listener, calls its onClose with that view.
 */
package com.meizu.comm.core;

import android.view.View;

public class MintegralCloseClickListener implements View.OnClickListener {

    public final MintegralNativeAdView nativeView;

    public MintegralCloseClickListener(MintegralNativeAdView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onClick(View view) {
        AdLog.debug("DefaultMintegralNativeView #onCloseClick");
        if (MintegralNativeAdView.getCloseListener(nativeView) != null) {
            MintegralNativeAdView.getCloseListener(nativeView).onClose(nativeView);
        }
    }
}
