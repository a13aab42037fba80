package com.melverex.deliverybusiness.model;

import com.melverex.deliverybusiness.model.entity.ShopInfo;

/**
 * 登录后保存的全局数据
 */
public class BaseData {

    // 环信账号（登录返回的 hxPhone）
    public static String HX_Name;
    // 当前店铺信息（首页加载后保存）
    public static ShopInfo shopInfo;
}
