/*
 * Runnable that sends render failure 600103 with an activity-destroyed message to the adapter's
 * listener, but only if a listener is set.
 */
package com.meizu.comm.core;

public class RenderFailTask implements Runnable {
    public final ExpressNativeAdAdapter owner;

    public RenderFailTask(ExpressNativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ExpressNativeAdAdapter.getListener(this.owner) != null) {
            ExpressNativeAdAdapter.getListener(this.owner).onRenderFail(600103, "Activity may be destroyed.");
        }
    }
}
