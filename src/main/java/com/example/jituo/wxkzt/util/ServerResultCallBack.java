/*
 * HttpUtilsNew calls onSuccess on the main thread with the parsed JsonObject, and only when issucc
 * is true.
 */
package com.example.jituo.wxkzt.util;

public interface ServerResultCallBack {
    void onSuccess(Object response);
}
