// Stand-in for the Toutiao SDK class TTAdConstant: the video orientations (1 portrait, 2 landscape, as the callers pass them).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    private TTAdConstant() {
    }
}
