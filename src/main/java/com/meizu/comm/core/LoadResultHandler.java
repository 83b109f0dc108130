/*
 * Delivers express native ad load results to the caller's callback on the looper this handler was
 * built with. Each message is matched to the owner's current request when the message is handled,
 * not when it was sent.
 */
package com.meizu.comm.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LoadResultHandler extends Handler {
    public final ExpressNativeAdProcessor owner;

    public LoadResultHandler(ExpressNativeAdProcessor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        final ExpressNativeAdRequest currentRequest = ExpressNativeAdProcessor.getCurrentRequest(owner);
        // what 256 becomes LoadEvent(1, obj) and 257 becomes LoadEvent(2, obj); any other code is
        // dropped silently. Only a missing request or callback falls through to the error log.
        switch (msg.what) {
            case 256:
                if (currentRequest != null && currentRequest.getCallback() != null) {
                    AdLog.debug(ExpressNativeAdProcessor.getTag(owner), "Load success, invoke to user's callback : " + msg.obj);
                    currentRequest.getCallback().onEvent(new LoadEvent(1, msg.obj));
                    return;
                }
                break;
            case 257:
                if (currentRequest != null && currentRequest.getCallback() != null) {
                    AdLog.debug(ExpressNativeAdProcessor.getTag(owner), "Load failed, invoke to user's callback.");
                    currentRequest.getCallback().onEvent(new LoadEvent(2, msg.obj));
                    return;
                }
                break;
            default:
                return;
        }
        AdLog.error(ExpressNativeAdProcessor.getTag(owner), "Fatal error: can not find user's request or listener instance.");
    }
}
