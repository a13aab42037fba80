/*
 * Only the publish time of a progress entry is mapped.
 */
package com.melverex.deliverybusiness.model.bean;

/**
 * 配送订单的一条进度记录
 */
public class DisDetailModel {

    private String publishTime;

    public String getPublishTime() {
        return publishTime;
    }
}
