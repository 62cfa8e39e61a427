// Stand-in for the geetolsdk (maker's SDK, not served): string checks and the application context
// that the other stand-ins use.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
