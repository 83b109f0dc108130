// Stand-in for the Sigmob SDK class WindAdError: an error code with its message.
package com.sigmob.windad;

public class WindAdError {

    public static final int NO_FILL = 200001;
    public static final int NOT_READY = 200002;

    public final int errorCode;
    public final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindAdError{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
