/*
 * Initializes the library's Utils with the application before any screen starts, then registers
 * DoBack so it sees every activity's resume and pause.
 */
package com.example.jituo.wxkzt;

import android.app.Application;

import com.example.jituo.wxkzt.util.DoBack;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new DoBack());
    }
}
