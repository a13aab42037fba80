/*
 * Editable size row for a product. It has a getter and setter for every field and is Serializable,
 * so it can be put in an Intent or Bundle and changed before sending.
 */
package com.melverex.deliverybusiness.model.bean;

import java.io.Serializable;

/**
 * 商品规格：id 为 0 表示新规格
 */
public class GoodsSizeParam implements Serializable {

    /**
     * 0 marks a size not yet saved. An existing size keeps its server id through setId, so the
     * edit updates it rather than adding one.
     */
    private int id;
    private String sizeName;
    private double price;
    private int stock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
