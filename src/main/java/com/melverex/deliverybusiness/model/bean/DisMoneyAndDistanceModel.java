/*
 * Estimate reply. PayDisOrderActivity uses distance to decide whether the delivery card alone
 * covers the order.
 */
package com.melverex.deliverybusiness.model.bean;

/**
 * 配送预估：距离（公里）和价格
 */
public class DisMoneyAndDistanceModel {

    private double distance;
    private double orderPrice;

    public double getDistance() {
        return distance;
    }

    public double getOrderPrice() {
        return orderPrice;
    }
}
