/*
 * Mutable error record with public fields and getters, holding a block id, a code, a message, a
 * sub-code and extra text.
 */
package com.meizu.comm.core;

public class AdErrorInfo {
    public String blockId;
    public int code;
    public String extra;
    public String message;
    public int subCode;

    /**
     * The shorter constructors set subCode to -1 and extra to an empty string, and the
     * two-argument form also leaves blockId null.
     */
    public AdErrorInfo(String blockId, int errorCode, String errorMsg) {
        this(blockId, errorCode, errorMsg, -1, "");
    }

    public AdErrorInfo(int errorCode, String errorMsg) {
        this(null, errorCode, errorMsg, -1, "");
    }

    public AdErrorInfo(String blockId, int errorCode, String errorMsg, int subCode, String extra) {
        this.blockId = blockId;
        this.code = errorCode;
        this.message = errorMsg;
        this.subCode = subCode;
        this.extra = extra;
    }

    public String getBlockId() {
        return this.blockId;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
