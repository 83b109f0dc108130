/*
 * AdException subtype built only from a cause that it wraps.
 */
package com.meizu.comm.core;

public class WrappedException extends AdException {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
