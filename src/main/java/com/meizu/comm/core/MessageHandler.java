/*
 * A Handler bound to the given looper that forwards each message to a callback, so a caller
 * receives messages on that looper's thread without subclassing Handler.
 */
package com.meizu.comm.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands every message on its looper to the callback.
 */
public class MessageHandler extends Handler {
    public final MessageCallback callback;

    public interface MessageCallback {
        void handleMessage(Message message);
    }

    public MessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
