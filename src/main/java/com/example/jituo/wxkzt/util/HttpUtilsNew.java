/*
 * Runs each post on a new thread. The parameters become a URL-encoded form body,
 * HttpConnectToServer sends it, and the reply is parsed as JSON. Only a reply with issucc true
 * reaches the callback, on the main thread. Every other outcome ends in a toast, and the callback
 * is not called.
 */
package com.example.jituo.wxkzt.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 账号服务请求：后台线程以表单 POST，服务答复 {"issucc":true/false,"msg":"…"}。
 */
public class HttpUtilsNew {
    private static final HttpUtilsNew INSTANCE = new HttpUtilsNew();
    /**
     * Bound to the main looper, so callbacks run on the UI thread even though the request runs on
     * a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpUtilsNew getInstance() {
        return INSTANCE;
    }

    /** tag 只是调用方的标记，不参与请求 */
    public void post(String url, Map<String, String> params, ServerResultCallBack callBack, String tag) {
        new Thread(() -> {
            StringBuilder form = new StringBuilder();
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Joins encoded pairs with &, so {a: "x y", b: "1"} becomes a=x+y&b=1.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
            String body = new HttpConnectToServer().sendPost(url, form.toString(), null);
            JsonObject result = null;
            try {
                // A null body, non-JSON text or a non-object value all leave result null and lead
                // to the network-error toast.
                result = body == null ? null : JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            if (result == null) {
                ToastUtils.showShortToast("网络异常，请稍后再试");
            } else if (result.has("issucc") && result.get("issucc").getAsBoolean()) {
                // A final copy is needed because result is reassigned and so cannot be captured by
                // the lambda.
                JsonObject response = result;
                handler.post(() -> callBack.onSuccess(response));
            } else {
                ToastUtils.showShortToast(result.has("msg") ? result.get("msg").getAsString() : "请求失败");
            }
        }).start();
    }
}
