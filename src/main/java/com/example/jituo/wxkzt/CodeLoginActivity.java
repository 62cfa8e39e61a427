package com.example.jituo.wxkzt;

/**
 * 开通会员前的登录界面
 */
public class CodeLoginActivity extends LoginActivity {
}
