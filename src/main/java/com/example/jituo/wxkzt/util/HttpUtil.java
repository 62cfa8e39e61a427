/*
 * Holds a lazily created shared instance, an MD5 helper and two constants for the recommendation
 * service. The context passed to getHttpUtil is not stored.
 */
package com.example.jituo.wxkzt.util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpUtil {
    /** 推荐服务的签名密钥与分类 */
    public static final String Sign = "wxkzt_tuijian";
    public static final String CATEGORY_ID = "1";

    private static HttpUtil httpUtil;

    public static HttpUtil getHttpUtil(Context context) {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    public String stringToMD5(String string) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"))) {
                // %02x on the unsigned byte gives two lowercase hex digits per byte (10 gives 0a,
                // -1 gives ff), so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
