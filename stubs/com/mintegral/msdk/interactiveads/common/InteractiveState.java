// Stand-in for the Mintegral interactive ads' shared state.
package com.mintegral.msdk.interactiveads.common;

public final class InteractiveState {
    // 互动页面正在展示时为 true
    public static boolean isShowing = false;
}
