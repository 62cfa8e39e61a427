/*
 * Converts dp to pixels, rounding to the nearest whole pixel; 30 dp at density 3 gives 90.
 */
package com.example.jituo.wxkzt.util;

import android.content.Context;

public class Dp2pxUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
