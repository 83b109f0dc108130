// Stand-in for the GDT SDK class ADSize: the accepted size of a native express ad (-1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {

    /**
     * The sizes are ignored here, unlike the GDT SDK, which keeps them.
     */
    public ADSize(int width, int height) {
    }
}
