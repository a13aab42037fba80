/*
 * Same fields as EditShopInfo plus the withdrawable balance.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 店铺信息（shop/getInfoForShop），account 为可提现余额
 */
public class ShopInfo extends EditShopInfo {

    private double account;

    public double getAccount() {
        return account;
    }
}
