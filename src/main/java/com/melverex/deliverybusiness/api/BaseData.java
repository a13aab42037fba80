/*
 * Shared constants and static session values. HttpClient reads ACCESS_TOKEN and USER_ID from here
 * on every call, so they must be set before any request is made.
 */
package com.melverex.deliverybusiness.api;

import com.melverex.deliverybusiness.model.InfoModel;

public class BaseData {
    public static final String QQ_APP_ID = "";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";


    // 环信
    public static final String HX_PASS = "YOUR_HX_PASSWORD";

    public static final int CHOOSE_PHOTO = 20001;
    public static final int CHOOSE_ADDRESS = 20002;
    public static final int EVENtBUS_WHAT_20006=20006;
    public static final int ADD_CHOOSE_ADDRESS = 20005;
    public static final int CHOOSE_ACCOUNT = 20006;
    public static final int ADD_DIS_MESSAGE = 20007;
    public static final int CHOOSE_PAY_TYPE = 20008;
    public static final int PAY_SUCCESS = 20009;
    public static final int CHOOSE_ORDER_ADDRESS = 20010;
    public static final int CHOOSE_ORDER_COUPONS = 20011;
    public static final int CHOOSE_CARD_TX = 20012;

    /**
     * Static and unset until assigned elsewhere; a null value is passed as-is into the
     * ACCESS_TOKEN header argument.
     */
    public static String ACCESS_TOKEN;
    public static int USER_ID;
    public static String HX_NAME;
    public static final String SERVICE_NAME = "10000000000_CS";
    public static  InfoModel info;
    /**
     * Default city ID; it is not final, so it can be reassigned at runtime.
     */
    public static int CITY_ID=510100; // 城市ID
}
