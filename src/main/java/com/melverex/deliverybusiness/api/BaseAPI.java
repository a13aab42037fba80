/*
 * Holds the server base address for Retrofit requests and the image path prefix.
 */
package com.melverex.deliverybusiness.api;

/**
 * @function 项目接口
 */
public class BaseAPI  {
    public static String BASE_URL = "http://203.0.113.10:8884/";
    public static final String IMAGE_URL = "http://images.example/image/"; // 图片路径

}
