/*
 * Keeps only the balance from the profile reply.
 */
package com.melverex.deliverybusiness.model;

/**
 * 个人信息（user/getInfo）
 */
public class InfoModel {

    private double account; // 余额

    public double getAccount() {
        return account;
    }
}
