package com.meizu.comm.core;

/**
 * Error value carrying code and message plus optional block id, sub-code (-1 when unset) and extra
 * text.
 */
public class AdErrorInfo {
    public String blockId;
    public int code;
    public String extra;
    public String message;
    public int subCode;

    public AdErrorInfo(String blockId2, int errorCode, String errorMsg) {
        this(blockId2, errorCode, errorMsg, -1, "");
    }

    public AdErrorInfo(int errorCode, String errorMsg) {
        this(null, errorCode, errorMsg, -1, "");
    }

    public AdErrorInfo(String blockId2, int errorCode, String errorMsg, int subCode2, String extra2) {
        this.blockId = blockId2;
        this.code = errorCode;
        this.message = errorMsg;
        this.subCode = subCode2;
        this.extra = extra2;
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
