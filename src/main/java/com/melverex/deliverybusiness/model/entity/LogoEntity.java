/*
 * Read-only review record for a shop application.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 店铺申请的审核记录：status 2 为审核失败，desc 为原因
 */
public class LogoEntity {

    private int id;
    private int shopUserId;
    private int status;
    /**
     * Reason text; it has meaning when status is 2.
     */
    private String desc;

    public int getId() {
        return id;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
