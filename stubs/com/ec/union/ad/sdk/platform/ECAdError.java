// Stand-in for the EC Union SDK's ad error.
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    public final int code;
    public final String message;

    public ECAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + code + ", message=" + message + "}";
    }
}
