/*
 * Same shape as EventBusUtils. getData returns T without a check, so sender and receiver must
 * agree on the type behind each code.
 */
package com.melverex.deliverybusiness.model.utils;

/**
 * EventBus 通用事件：what 区分事件类型（20000 选中银行卡、20003 选中标签等），data 为携带的数据。
 */
public class CurrencyEvent<T> {

    private T data;
    private int what;

    public CurrencyEvent(T data, int what) {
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
