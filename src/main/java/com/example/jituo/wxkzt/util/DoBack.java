/*
 * Tracks the one activity between its resume and its pause in a static field, and lets any code
 * trigger that activity's back handling. MyApplication registers it, so every activity reports
 * here.
 */
package com.example.jituo.wxkzt.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 模拟返回键：对最前面的界面执行一次返回。由 Application 注册，记下当前在前台的界面。
 */
public class DoBack implements Application.ActivityLifecycleCallbacks {
    private static Activity front;

    public static void doBack() {
        if (front != null) {
            // Does nothing while no activity is resumed, for example while the app is in the
            // background.
            front.onBackPressed();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only if the pausing activity is still the stored one, so a pause never erases a
        // screen that has already resumed.
        if (front == activity) {
            front = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
