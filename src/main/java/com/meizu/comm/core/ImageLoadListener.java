/*
 * Puts a successfully loaded Mintegral image into the holder's iconView; load errors are ignored,
 * leaving the icon as it was.
 */
package com.meizu.comm.core;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

public class ImageLoadListener implements OnImageLoadListener {
    public final MintegralNativeAdView holder;

    public ImageLoadListener(MintegralNativeAdView holder) {
        this.holder = holder;
    }

    @Override
    public void loadSuccess(Drawable drawable, int id) {
        holder.iconView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String message) {

    }
}
