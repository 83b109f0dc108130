/*
 * Declares one no-argument callback, onComplete, for signalling completion.
 */
package com.meizu.comm.core;

public interface AdCompleteCallback {

    void onComplete();
}
