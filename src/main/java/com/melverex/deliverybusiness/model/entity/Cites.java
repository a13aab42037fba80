/*
 * City row holding an id and a display name, both read-only.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 城市
 */
public class Cites {

    private int id;
    private String cityName;

    public int getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
