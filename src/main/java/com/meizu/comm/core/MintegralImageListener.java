package com.meizu.comm.core;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

public class MintegralImageListener implements OnImageLoadListener {
    public final MintegralNativeAd owner;

    public MintegralImageListener(MintegralNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void loadSuccess(Drawable drawable, int i) {
        owner.imageView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String s) {

    }
}
