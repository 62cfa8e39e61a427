/*
 * Inflates the login layout and fills the account field from the "username" extra. The back icon
 * closes the screen and the register link opens RegisterActivity. CodeLoginActivity inherits all
 * of this unchanged, since it adds no members.
 */
package com.example.jituo.wxkzt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

/**
 * 登录界面：显示传入的账号，可去注册。账号服务的登录方式未知，这里不登录。
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((EditText) findViewById(R.id.etAccount)).setText(getIntent().getStringExtra("username"));
        findViewById(R.id.backIcon).setOnClickListener(view -> finish());
        findViewById(R.id.tvRegister).setOnClickListener(view ->
                startActivity(new Intent(this, RegisterActivity.class)));
    }
}
