/*
 * Checked exception that carries an optional NetworkResponse and a settable duration; the
 * no-argument and Throwable constructors leave errorInfo null.
 */
package com.meizu.comm.core;

public class AdException extends Exception {
    public final NetworkResponse errorInfo;
    public long duration;

    public AdException() {
        errorInfo = null;
    }

    public AdException(NetworkResponse errorInfo) {
        this.errorInfo = errorInfo;
    }

    public AdException(Throwable cause) {
        super(cause);
        errorInfo = null;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
