/*
 * Shows a fixed title and one line of placeholder text in a TextView created in code.
 */
package com.example.jituo.wxkzt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class FuliActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("福利");
        TextView text = new TextView(this);
        text.setText("暂无福利活动");
        setContentView(text);
    }
}
