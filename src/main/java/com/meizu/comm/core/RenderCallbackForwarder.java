/*
 * Forwards render results from an express ad to the wrapper's ad listener, doing nothing when none
 * is set.
 */
package com.meizu.comm.core;

public class RenderCallbackForwarder implements RenderListener {
    public final ExpressNativeAdWrapper owner;

    public RenderCallbackForwarder(ExpressNativeAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onRenderFail(int code, String message) {
        if (ExpressNativeAdWrapper.getAdListener(owner) != null) {
            // The incoming code is replaced by 600103 and only the message is kept, so
            // onRenderFail(5, "x") arrives as (600103, "x").
            ExpressNativeAdWrapper.getAdListener(owner).onRenderFail(600103, message);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (ExpressNativeAdWrapper.getAdListener(owner) != null) {
            ExpressNativeAdWrapper.getAdListener(owner).onRenderSuccess();
        }
    }
}
