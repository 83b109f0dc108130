package com.meizu.comm.core;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final DefaultNativeView view;

    public CloseClickListener(DefaultNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdLog.log("DefaultMintegralNativeView #onCloseClick");
        // The close listener is optional; with none set, a click is only logged.
        if (DefaultNativeView.getCloseListener(view) != null) {
            DefaultNativeView.getCloseListener(view).onClose(view);
        }
    }
}
