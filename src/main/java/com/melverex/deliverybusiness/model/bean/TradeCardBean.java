/*
 * Delivery card definition read from JSON; entity.TradeCardBean extends it without adding
 * anything.
 */
package com.melverex.deliverybusiness.model.bean;

/**
 * 配送卡：useDay 天内可免费配送 useNum 次，distanceNum 为免费配送的最远距离（公里）
 */
public class TradeCardBean {

    private int id;
    private String cardName;
    private double price;
    private int useDay;
    private int useNum;
    /**
     * Compared with the estimated distance in kilometres; a value equal to the distance still
     * counts as covered.
     */
    private double distanceNum;

    public int getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    public double getPrice() {
        return price;
    }

    public int getUseDay() {
        return useDay;
    }

    public int getUseNum() {
        return useNum;
    }

    public double getDistanceNum() {
        return distanceNum;
    }
}
