/*
 * Read-only delivery order filled from the server reply, as it has no setters. Being Serializable
 * lets PayDisOrderActivity receive it through getSerializableExtra and pass it on to
 * ChoosePayOrderActivity unchanged.
 */
package com.melverex.deliverybusiness.model.bean;

import java.io.Serializable;

/**
 * 配送订单（distributionOrder），status：0 未支付 1/3 配送中 4 已取货 5 已送达 6 已取消；payType：0 余额 1 支付宝 2 微信 3 配送卡
 */
public class RecordsBean implements Serializable {

    /**
     * This id is the order key sent to every payment endpoint.
     */
    private int id;
    /**
     * Shown on the payment page as the order number.
     */
    private String payNum; // 订单编号
    private String createTime;
    private String payTime;
    private int status;
    /**
     * These payType codes (0 to 3) are not the chooser's 1 to 7 codes used by
     * PayDisOrderActivity.pay.
     */
    private int payType;
    private double orderPrice;
    private String startName;
    private String startPhone;
    private String startAddress;
    /**
     * The start and end coordinates feed the distance estimate request.
     */
    private double startLatitude;
    private double startLongitude;
    private String endName;
    private String endPhone;
    private String endAddress;
    private double endLatitude;
    private double endLongitude;

    public int getId() {
        return id;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getStatus() {
        return status;
    }

    public int getPayType() {
        return payType;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getStartName() {
        return startName;
    }

    public String getStartPhone() {
        return startPhone;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public String getEndName() {
        return endName;
    }

    public String getEndPhone() {
        return endPhone;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }
}
