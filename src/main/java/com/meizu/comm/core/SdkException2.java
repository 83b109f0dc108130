package com.meizu.comm.core;

/**
 * Exception subtype that adds only the no-argument and wrapping constructors of SdkException.
 */
public class SdkException2 extends SdkException {
    public SdkException2() {
    }

    public SdkException2(Throwable throwable) {
        super(throwable);
    }
}
