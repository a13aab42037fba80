package com.melverex.deliverybusiness.model.entity;

/**
 * 配送卡，字段同 bean.TradeCardBean
 */
public class TradeCardBean extends com.melverex.deliverybusiness.model.bean.TradeCardBean {
}
