package com.melverex.deliverybusiness.model.entity;

import com.melverex.deliverybusiness.model.bean.GoodsSizeParam;

/**
 * 商品已有的规格，字段同 GoodsSizeParam
 */
public class GoodsSizeBean extends GoodsSizeParam {
}
