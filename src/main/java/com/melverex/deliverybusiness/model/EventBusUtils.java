/*
 * Fixed pair of an event code and its payload. Receivers switch on getWhat and treat getData as
 * the type agreed for that code.
 */
package com.melverex.deliverybusiness.model;

/**
 * EventBus 事件：what 区分事件，data 携带数据
 */
public class EventBusUtils<T> {

    private T data;
    private int what;

    public EventBusUtils(T data, int what) {
        this.data = data;
        this.what = what;
    }

    public T getData() {
        return data;
    }

    public int getWhat() {
        return what;
    }
}
