/*
 * Registers an account. The register button checks the three fields and posts username and
 * password through HttpUtilsNew. On success it closes this screen and opens LoginActivity with the
 * account as the "username" extra. The back icon just finishes.
 */
package com.example.jituo.wxkzt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.example.jituo.wxkzt.util.HttpUtilsNew;
import com.example.jituo.wxkzt.util.ServerResultCallBack;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.jaeger.library.StatusBarUtil;
import com.jtjsb.feedbacklib.utils.NewUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity {

    private EditText etAccount;
    private EditText etPassword;
    private EditText etPasswordAgain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        setContentView(R.layout.activity_register);
        initView();
    }

    protected void initView() {
        etAccount = findViewById(R.id.etAccount);
        etPassword = findViewById(R.id.etPassword);
        etPasswordAgain = findViewById(R.id.etPasswordAgain);
        findViewById(R.id.backIcon).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.tvRegister).setOnClickListener(view -> {
            String account = etAccount.getText().toString();
            String password = etPassword.getText().toString();
            String passwordAgain = etPasswordAgain.getText().toString();
            // Checks run in order, and the first failure shows a toast and returns. No request is
            // sent until all fields are filled and the two passwords match exactly; for example,
            // "abc" and "abd" stop at the mismatch toast.
            if (Utils.isEmpty(account)) {
                ToastUtils.showShortToast("请输入邮箱号");
                return;
            }
            if (Utils.isEmpty(password)) {
                ToastUtils.showShortToast("请输入密码");
                return;
            }
            if (Utils.isEmpty(passwordAgain)) {
                ToastUtils.showShortToast("请输入确认密码");
                return;
            }
            if (!password.equals(passwordAgain)) {
                ToastUtils.showShortToast("两次密码输入不一致");
                return;
            }
            // The map keys are the form field names sent to the server; only the first password is
            // sent, since it equals the confirmation by this point.
            Map<String, String> map = new HashMap<>();
            map.put("username", account);
            map.put("password", password);
            HttpUtilsNew.getInstance().post("https://api.example/client/user/register.do", map, new ServerResultCallBack() {
                @Override
                public void onSuccess(Object response) {
                    ToastUtils.showShortToast("注册成功");
                    finish();
                    NewUtils.startActivity(RegisterActivity.this, LoginActivity.class, true, "username", account);
                }
            }, "");
        });
    }
}
