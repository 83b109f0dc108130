/*
 * Joins three parts with underscores, so "a", "b", "c" becomes "a_b_c" and a null part appears as
 * "null".
 */
package com.meizu.comm.core;

/**
 * 广告源缓存键
 */
public final class KeyUtil {

    public static String buildKey(String first, String second, String third) {
        return first + "_" + second + "_" + third;
    }
}
