package com.meizu.comm.core;

import android.view.View;

/**
 * Told when the close button of a native ad view is clicked, with that ad view.
 */
public interface CloseListener {
    /**
     * The argument is the ad view that owns the button, not the button itself.
     */
    void onClose(View view);
}
