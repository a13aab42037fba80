/*
 * Wraps the records array of delivery orders; getRecords is null when the reply omits it.
 */
package com.melverex.deliverybusiness.model.bean;

import java.util.List;

/**
 * 配送订单列表
 */
public class DisPackListModel {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }
}
