/*
 * Receives Mintegral image-load results for a MintegralNativeAdView: a loaded drawable goes
 * straight into the owner's iconView, and a load error is ignored, so the icon stays unchanged.
 */
package com.meizu.comm.core;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

public class MintegralImageListener implements OnImageLoadListener {
    public final MintegralNativeAdView owner;

    public MintegralImageListener(MintegralNativeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void loadSuccess(Drawable drawable, int id) {
        owner.iconView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String message) {
        // nothing to do when failed.
    }
}
