/*
 * Reports the screen width and height in pixels from the context's current resource display
 * metrics.
 */
package com.example.jituo.wxkzt.util;

import android.content.Context;

public class PixelsUtil {

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
