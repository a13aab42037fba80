/*
 * Launch switch stored as a Bmob row. Its fields have getters only, so they are filled when the
 * row is loaded.
 */
package com.melverex.deliverybusiness.model.bean;

import cn.bmob.v3.BmobObject;

/**
 * 启动配置（Bmob 表 AppStart）：show 为 1 时打开 url
 */
public class AppStart extends BmobObject {

    private int show;
    private String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}
