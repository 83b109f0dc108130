package com.meizu.comm.core;

import android.view.View;

import java.util.List;

/**
 * A self-rendered native ad layout: render fills it from the ad's data and reports to the render
 * listener; its close button reports to the close listener.
 */
public interface NativeAdView<T> {
    void render(T data);

    /**
     * Also releases the layout's resources.
     */
    void destroy();

    /**
     * The views whose touches count as clicks on the ad.
     */
    List<View> getClickableViewList();

    View getView();

    void setOnCloseListener(CloseListener listener);

    void setOnRenderListener(RenderListener listener);
}
