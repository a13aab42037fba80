/*
 * Prepay parameters from the server, passed whole to PayUtils.wChatPay.
 */
package com.melverex.deliverybusiness.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数（调起 PayReq 用）
 */
public class WxPay {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key "package" is a Java keyword, so the field takes another name and Gson maps it
     * through this annotation.
     */
    @SerializedName("package")
    private String packageValue; // 固定 "Sign=WXPay"
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
