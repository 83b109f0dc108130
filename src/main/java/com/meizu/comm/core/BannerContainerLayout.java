package com.meizu.comm.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The Baidu banner's own container, which holds its ad view centred in the host container.
 */
public class BannerContainerLayout extends FrameLayout {

    public BannerContainerLayout(Context context) {
        super(context);
    }
}
