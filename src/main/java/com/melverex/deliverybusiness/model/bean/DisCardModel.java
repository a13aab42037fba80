package com.melverex.deliverybusiness.model.bean;

/**
 * 我的配送卡（tradeCard/getTradeCardByUserId），字段同 entity.DisCardModel
 */
public class DisCardModel extends com.melverex.deliverybusiness.model.entity.DisCardModel {
}
