/*
 * SdkException subtype with a no-argument constructor and a constructor that wraps a cause.
 */
package com.meizu.comm.core;

public class NoConnectionException extends SdkException {
    public NoConnectionException() {
    }

    public NoConnectionException(Throwable throwable) {
        super(throwable);
    }
}
