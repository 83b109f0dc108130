/*
 * A mutable counter that ImpressionStore creates and increments, starting at zero.
 */
package com.meizu.comm.core;

/**
 * 一个键的展示次数
 */
public class ImpressionRecord {
    public int count;

    public int getCount() {
        return count;
    }
}
