/*
 * Launcher screen that passes the user's choices to the preview through static fields of
 * MySurfaceView, not through the view object. Typing sets str1. Picking a style sets type,
 * starFontName and img, and may ask the view to reset. The save button has the view write a GIF
 * and toasts the returned path. The agreement dialog is requested on every onCreate, with
 * callbacks that do nothing.
 */
package com.example.jituo.wxkzt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.jituo.wxkzt.view.MySurfaceView;

public class MainActivity extends AppCompatActivity {

    private MySurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        surfaceView = findViewById(R.id.surfaceView);
        ((EditText) findViewById(R.id.etName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so str1 always holds the whole current text, including
                // the empty string once the field is cleared.
                MySurfaceView.str1 = s.toString();
            }
        });
        ((Spinner) findViewById(R.id.spStyle)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 前 29 种样式编号 0-28，其后是明星样式 1001（mingxing 和各明星名字）；换样式时图片从头开始
                MySurfaceView.type = position < 29 ? position : 1001;
                // The test is > 29, not >= 29, so position 29 (the first star entry) leaves the
                // name empty, while positions 30 and up store their row text; for example,
                // position 32 gives type 1001 with that row's label.
                MySurfaceView.starFontName = position > 29 ? parent.getItemAtPosition(position).toString() : "";
                MySurfaceView.img = 0;
                // Only styles 3, 13 and 17 make a reset call on the view, and it runs after type
                // and img have been updated.
                if (MySurfaceView.type == 3) {
                    surfaceView.resetKpPaint();
                } else if (MySurfaceView.type == 13) {
                    surfaceView.resetMjPaint();
                } else if (MySurfaceView.type == 17) {
                    surfaceView.resetXjPaint();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The click handler runs on the main thread, so the toast appears only after
        // drawGifToGallery returns its path.
        findViewById(R.id.btnSave).setOnClickListener(v -> Toast.makeText(this,
                "已保存：" + surfaceView.drawGifToGallery(this, MySurfaceView.type, MySurfaceView.str1), Toast.LENGTH_LONG).show());
        findViewById(R.id.btnSetting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.btnVip).setOnClickListener(v -> startActivity(new Intent(this, OpenVipActivity.class)));
        ServiceAgreementDialog.showServiceAgreementDialog(this, findViewById(R.id.yszc_bg), new ServiceAgreementDialog.CallBack() {
            @Override
            public void cansel() {
            }

            @Override
            public void next() {
            }
        });
    }
}
