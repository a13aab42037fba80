/*
 * Pairs one product with its existing sizes; Serializable so the pair can go into an Intent for
 * editing.
 */
package com.melverex.deliverybusiness.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品及其规格
 */
public class ShopGoodsListModel implements Serializable {

    private Goods shopGoods;
    private List<GoodsSizeBean> goodsSize;

    public Goods getShopGoods() {
        return shopGoods;
    }

    public List<GoodsSizeBean> getGoodsSize() {
        return goodsSize;
    }
}
