/*
 * Callback pair for initialization: fail with a code and message, or success.
 */
package com.meizu.comm.core;

public interface MintegralInitListener {
    void fail(final int errorCode, final String errorMessage);
    void success();
}
