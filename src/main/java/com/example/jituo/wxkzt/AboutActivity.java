/*
 * Shows the app name, then " V ", then the installed version name, in a TextView built in code
 * with no layout file. The version part is empty when the package lookup fails.
 */
package com.example.jituo.wxkzt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.jituo.wxkzt.util.PhoneInfoUtil;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        TextView text = new TextView(this);
        text.setText(getString(R.string.app_name) + " V " + PhoneInfoUtil.getVersionName(this));
        setContentView(text);
    }
}
