/*
 * Product row, read-only here; the class doc gives the status values and image formats.
 */
package com.melverex.deliverybusiness.model.entity;

import java.io.Serializable;

/**
 * 店铺商品：status 1 上架，0 下架；goodsImg、makingProcess 为逗号分隔的图片地址
 */
public class Goods implements Serializable {

    private int id;
    private String goodsName;
    /**
     * Holds the id of one of the shop's GoodsType labels.
     */
    private int goodsLabelId; // 标签id
    private double goodsPrice;
    /**
     * For example, "a.jpg,b.jpg" splits into two image addresses; makingProcess has the same
     * shape.
     */
    private String goodsImg;
    private int stock; // 库存
    private String goodsDesc;
    private String makingProcess; // 制作过程图片
    /**
     * 1 means listed and 0 unlisted; this class gives no meaning to other values.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsLabelId() {
        return goodsLabelId;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getStock() {
        return stock;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getMakingProcess() {
        return makingProcess;
    }

    public int getStatus() {
        return status;
    }
}
