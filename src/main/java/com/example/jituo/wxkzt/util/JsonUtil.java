/*
 * Parses a JSON array into a List of cls. TypeToken.getParameterized builds the List<cls> type at
 * run time, because T is erased.
 */
package com.example.jituo.wxkzt.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {

    public static <T> List<T> stringToList(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
