/*
 * Area row holding an id and a display name, both read-only.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 区/县
 */
public class Areas {

    private int id;
    private String areaName;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
