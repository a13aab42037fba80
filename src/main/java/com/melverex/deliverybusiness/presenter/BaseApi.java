/*
 * Keeps the server base addresses. getUrl puts OUTER_BASE_URL in front of a path exactly as given,
 * and that field is public and non-final, so changing it changes every later URL.
 */
package com.melverex.deliverybusiness.presenter;

public class BaseApi {

    private static String IN_BASE_URL = "http://172.16.0.93"; // 内网地址
    public static String OUTER_BASE_URL = "http://203.0.113.10:8884/";   // 外网地址

    public static final String IMAGE_URL = "http://images.example/image/";

    public static String getUrl(String url) {
        String baseUrl = OUTER_BASE_URL;
        return baseUrl + url;
    }
}
