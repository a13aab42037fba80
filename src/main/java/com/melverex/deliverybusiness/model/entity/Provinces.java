/*
 * Province row holding an id and a display name, both read-only.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 省份
 */
public class Provinces {

    private int id;
    private String provinceName;

    public int getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
