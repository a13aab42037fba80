/*
 * Converts between JSON and Java objects with one shared Gson instance. The readers turn null or
 * blank input into null for a single object and into an empty list for an array, so callers get a
 * list they can iterate.
 */
package com.melverex.deliverybusiness.model.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象互转（Gson）。
 */
public class MyGsonUtils {

    /**
     * A single Gson is reused across all calls; Gson instances can be shared between threads.
     */
    private static final Gson gson = new Gson();

    /**
     * json 转对象；json 为 null 或空串时返回 null。格式不对时抛出 Gson 的异常。
     */
    public static <T> T getBeanByJson(String json, Class<T> clazz) {
        // Input made only of spaces also counts as empty, because of trim.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * json 数组转列表；json 为 null、空串或 "null" 时返回空列表。
     */
    public static <T> List<T> getBeanListData(String json, TypeToken<List<T>> typeToken) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        // The TypeToken carries the full List<T> type; a Class object alone cannot, because
        // generic types are erased at runtime.
        List<T> list = gson.fromJson(json, typeToken.getType());
        // Gson returns null for the literal JSON "null", which this check turns into an empty
        // list.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 对象转 json。
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
