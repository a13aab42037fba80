/*
 * Delivery card reply. PayDisOrderActivity treats a null userCard as "no card bought" and compares
 * tradeCard's range with the trip distance.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 商家的配送卡：userCard 为已购卡的使用情况（没有则为 null），tradeCard 为该卡的信息
 */
public class DisCardModel {

    private UserCardBean userCard;
    private TradeCardBean tradeCard;

    public UserCardBean getUserCard() {
        return userCard;
    }

    public TradeCardBean getTradeCard() {
        return tradeCard;
    }
}
