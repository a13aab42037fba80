/*
 * Product label row holding an id and a label text.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 商品标签
 */
public class GoodsType {

    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
