package com.melverex.deliverybusiness.model.utils;

import android.text.TextUtils;

/**
 * 启动配置的检查。
 */
public class CheckUtils {

    /**
     * 配置里的 Url 不是网页地址（为空、"null" 或不以 http/https 开头）时，
     * 说明走 SDK 原生流程，返回 true；是网页地址时返回 false，由调用方打开网页。
     */
    public static boolean isSdk(String url) {
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url.trim())) {
            return true;
        }
        String lower = url.trim().toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }
}
