/*
 * Forwards a close-icon click to the owner's close listener, which is read at each click so a
 * later-set one applies; with none set, the click is only logged.
 */
package com.meizu.comm.core;

import android.view.View;

public class CloseButtonClickListener implements View.OnClickListener{
    public final MintegralNativeAdView owner;

    public CloseButtonClickListener(MintegralNativeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AdLog.debug("DefaultMintegralNativeView #onCloseClick");
        if (MintegralNativeAdView.getCloseListener(owner) != null) {
            MintegralNativeAdView.getCloseListener(owner).onClose(owner);
        }
    }
}
