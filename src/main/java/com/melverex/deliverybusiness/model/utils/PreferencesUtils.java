/*
 * Stores app settings in one private SharedPreferences file. put picks a typed setter from the
 * runtime class of the value; putObject stores whole objects as Gson JSON strings; getString reads
 * strings back with "" as the default. Both writers use apply, which updates memory at once and
 * writes to disk in the background. get returns a new wrapper on each call.
 */
package com.melverex.deliverybusiness.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存（SharedPreferences）：普通值和用 Gson 转成 json 的对象（如登录用户 "userInfo"）。
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "delivery_business";
    private final SharedPreferences sharedPreferences;

    private PreferencesUtils(Context context) {
        // Uses the application context so that a wrapper kept by a caller does not hold on to an
        // activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils get(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * 按值的类型保存；null 删除该键。
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, is stored as text. Example: 1.5d is saved as the
            // string "1.5" and must be read back with getString.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 对象转 json 保存；null 删除该键（例如退出登录时清掉 "userInfo"）。
     */
    public void putObject(String key, Object object) {
        if (object == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            // The JSON string can be read back with getString and turned into an object again with
            // MyGsonUtils.getBeanByJson.
            sharedPreferences.edit().putString(key, MyGsonUtils.toJson(object)).apply();
        }
    }

    /**
     * 没有保存过时返回空串。
     */
    public String getString(String key) {
        // Since a missing key returns "", and getBeanByJson returns null for blank text, reading
        // an object that was never saved yields null.
        return sharedPreferences.getString(key, "");
    }
}
