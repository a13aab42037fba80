/*
 * Only the order id is read from a card purchase reply.
 */
package com.melverex.deliverybusiness.model;

/**
 * 购买配送卡生成的订单
 */
public class CardOrderBean {

    private int id; // 订单id

    public int getId() {
        return id;
    }
}
