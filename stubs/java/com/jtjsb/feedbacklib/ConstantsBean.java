// Stand-in for the maker's feedback library (not served): the app data in use.
package com.jtjsb.feedbacklib;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class ConstantsBean {
    public static UpdateBean mUpdateBean;
}
