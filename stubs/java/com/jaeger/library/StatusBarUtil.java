// Stand-in for com.jaeger.library (not served): colours the status bar.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Sets the status bar to color, darkened by statusBarAlpha (0 to 255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Unlike the jaeger library's, this leaves FLAG_TRANSLUCENT_STATUS set and has no
        // pre-Lollipop path.
        float a = 1 - statusBarAlpha / 255f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.rgb(Math.round(Color.red(color) * a),
                Math.round(Color.green(color) * a), Math.round(Color.blue(color) * a)));
    }
}
