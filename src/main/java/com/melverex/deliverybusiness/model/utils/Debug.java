/*
 * Logs errors only from debuggable builds, by reading the flag from the running Application.
 * Before the Application exists, it logs anyway.
 */
package com.melverex.deliverybusiness.model.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.melverex.deliverybusiness.MyApplication;

/**
 * 调试日志：只在可调试（debuggable）的安装包里输出。
 */
public class Debug {

    public static void logE(String tag, String msg) {
        if (isDebuggable()) {
            // A null message is logged as "null".
            Log.e(tag, msg == null ? "null" : msg);
        }
    }

    private static boolean isDebuggable() {
        MyApplication app = MyApplication.getInstance();
        // 应用还没创建时（例如单独使用工具类）照常输出
        if (app == null) {
            return true;
        }
        // FLAG_DEBUGGABLE comes from the manifest's debuggable setting, which release builds
        // normally leave off.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
