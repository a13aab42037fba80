/*
 * Read-only purchased card; tradeCardId is what the card payment request sends.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 已购配送卡的使用情况：num 为剩余次数
 */
public class UserCardBean {

    private int tradeCardId;
    private int num;

    public int getTradeCardId() {
        return tradeCardId;
    }

    public int getNum() {
        return num;
    }
}
