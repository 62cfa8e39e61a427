/*
 * Sends one form-encoded POST with 10-second connect and read timeouts, and returns the whole body
 * decoded as UTF-8. Any status other than 200, and any exception (a null postData included),
 * returns null. The connection is disconnected in finally on every path.
 */
package com.example.jituo.wxkzt.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectToServer {

    /** 以表单方式 POST，返回响应内容；失败返回 null */
    public String sendPost(String url, String postData, Context context) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Must be set before getOutputStream so that the request can carry a body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(postData.getBytes("UTF-8"));
            out.close();
            // A non-200 reply returns at once; its body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1, collecting the whole body in memory.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
