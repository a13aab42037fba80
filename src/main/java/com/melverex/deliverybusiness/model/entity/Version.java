/*
 * Read-only update check reply; url is the package to download when an update is offered.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 版本信息：code 大于 1 时提示更新，status 1 为强制更新
 */
public class Version {

    private int code;
    private int status;
    private String url; // 下载地址

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
