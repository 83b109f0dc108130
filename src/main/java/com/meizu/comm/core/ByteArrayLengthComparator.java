package com.meizu.comm.core;

import java.util.Comparator;

/**
 * Orders byte arrays by length, shortest first.
 */
public class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] a, byte[] b) {
        // Lengths are never negative, so the difference cannot overflow.
        return a.length - b.length;
    }
}
