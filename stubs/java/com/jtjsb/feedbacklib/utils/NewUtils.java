// Stand-in for the maker's feedback library (not served): screen starts and the sign-in gate.
// The sign-in service can't be had, so nobody is signed in unless a test's own call says so.
package com.jtjsb.feedbacklib.utils;

import android.app.Activity;
import android.content.Intent;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class NewUtils {
    private static boolean signedIn;

    public static void setSignedIn(boolean signedIn) {
        NewUtils.signedIn = signedIn;
    }

    public static boolean wxID(UpdateBean bean) {
        return Utils.isNotEmpty(DataSaveUtils.getInstance().getWxId());
    }

    /** Not signed in: opens the login screen and answers false. */
    public static boolean isRecharge(String code, Activity activity, Class<?> loginClass) {
        if (!signedIn) {
            activity.startActivity(new Intent(activity, loginClass));
        }
        return signedIn;
    }

    public static void startActivity(Activity activity, Class<?> cls, boolean flag, String key, String value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
    }
}
