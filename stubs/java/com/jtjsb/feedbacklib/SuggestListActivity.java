// Stand-in for the maker's feedback screen (feedback library, not served): a plain screen.
package com.jtjsb.feedbacklib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SuggestListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        TextView text = new TextView(this);
        text.setText("意见反馈服务不可用（替身）");
        setContentView(text);
    }
}
