/*
 * Login reply. Only phone has a setter, so it can be replaced before storing; the token, id and
 * chat account are read-only.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 登录返回的店铺用户
 */
public class UserInfo {

    /**
     * Keeps the underscore names because Gson maps fields by name.
     */
    private String access_token;
    private int access_id; // 用户id
    private String phone;
    private String hxPhone; // 环信账号

    public String getAccess_token() {
        return access_token;
    }

    public int getAccess_id() {
        return access_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHxPhone() {
        return hxPhone;
    }
}
