/*
 * Single-method callback that receives an AdErrorInfo through onError.
 */
package com.meizu.comm.core;

public interface AdErrorCallback {
    void onError(AdErrorInfo adErrorInfo);
}
