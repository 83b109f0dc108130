package com.meizu.comm.core;

/**
 * A network failure: the request got no usable answer.
 */
public class SdkException extends AdException {
    /**
     * Carries no cause. Use the other constructor to keep the underlying failure.
     */
    public SdkException() {
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
