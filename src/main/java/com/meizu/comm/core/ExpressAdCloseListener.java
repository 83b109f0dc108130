package com.meizu.comm.core;

import android.view.View;

/**
 * Closes a Mintegral express ad when its view's close button is clicked: reports event 07 and
 * runs an ExpressAdCloseTask on the main thread.
 */
public class ExpressAdCloseListener implements CloseListener {
    public final ExpressNativeAdWrapper adWrapper;

    public ExpressAdCloseListener(ExpressNativeAdWrapper adWrapper) {
        this.adWrapper = adWrapper;
    }

    @Override
    public void onClose(View view) {
        // The 07 report goes out at once, on the click thread. Only the close task waits for the
        // main thread.
        adWrapper.platform.reportEvent("07");
        TaskExecutor.runOnMainThread(new ExpressAdCloseTask(this, view));
    }
}
