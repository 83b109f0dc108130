/*
 * Builds the messages for parameter checks. missingParam gives the same text as emptyParam, and
 * nullParam says "null" instead of "empty".
 */
package com.meizu.comm.core;

/**
 * 参数校验的错误信息
 */
public final class ErrorMessages {

    public static String emptyParam(String name) {
        return "The parameter '" + name + "' can not be empty!";
    }

    public static String missingParam(String name) {
        return emptyParam(name);
    }

    public static String nullParam(String name) {
        return "The parameter '" + name + "' can not be null!";
    }
}
