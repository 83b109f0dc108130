/*
 * Converts between dp and px using the display density, rounding half up. dpToPx is the same as
 * dp2px.
 */
package com.meizu.comm.core;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public final class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // The 0.5 added before the int cast rounds the result; for example, 10 dp at density 2.75
        // is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
