/*
 * Pools byte arrays up to maxSize total bytes. returnBuf adds a buffer to lruList in return order
 * and to sizeList in SIZE_COMPARATOR order, then trimToSize evicts the oldest buffers until the
 * total fits. getBuf takes the first fitting buffer from sizeList or allocates a new one. The
 * three methods are synchronized on the pool.
 */
package com.meizu.comm.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    public final List<byte[]> lruList;
    public final List<byte[]> sizeList;
    public final int maxSize;
    public int currentSize;
    public static final Comparator<byte[]> SIZE_COMPARATOR;

    public ByteArrayPool(int maxSize) {
        this.lruList = new ArrayList<>();
        this.sizeList = new ArrayList<>(64);
        this.currentSize = 0;
        this.maxSize = maxSize;
    }

    public final synchronized void trimToSize() {
        while(this.currentSize > this.maxSize) {
            // The oldest returned buffer goes first; remove(buf) matches arrays by identity, not
            // content.
            byte[] buf = this.lruList.remove(0);
            this.sizeList.remove(buf);
            this.currentSize -= buf.length;
        }

    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf != null && buf.length <= this.maxSize) {
            this.lruList.add(buf);
            int pos = Collections.binarySearch(this.sizeList, buf, SIZE_COMPARATOR);
            if (pos < 0) {
                // A miss gives -(insertion point)-1, so -3 becomes index 2.
                pos = -pos - 1;
            }

            this.sizeList.add(pos, buf);
            this.currentSize += buf.length;
            this.trimToSize();
        }
    }

    public synchronized byte[] getBuf(int len) {
        byte[] buf;
        for(int i = 0; i < this.sizeList.size(); ++i) {
            buf = this.sizeList.get(i);
            if (buf.length >= len) {
                this.currentSize -= buf.length;
                this.sizeList.remove(i);
                this.lruList.remove(buf);
                return buf;
            }
        }

        // A pooled buffer may be longer than len; a newly allocated one is exactly len.
        return new byte[len];
    }

    static {
        SIZE_COMPARATOR = new ByteArrayLengthComparator();
    }
}
