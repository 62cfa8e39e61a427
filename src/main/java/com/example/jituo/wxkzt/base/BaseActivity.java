/*
 * Template for screens: onCreate sets the layout from getContentId, then calls initView,
 * bindListener and loadData in that order. Views therefore exist before listeners are attached and
 * before data is loaded into them.
 */
package com.example.jituo.wxkzt.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        initView();
        bindListener();
        loadData();
    }

    protected abstract int getContentId();

    protected abstract void initView();

    protected abstract void bindListener();

    protected abstract void loadData();
}
