/*
 * Holds one decoded API reply; the type argument decides what data becomes. toString prints all
 * three fields on one line.
 */
package com.melverex.deliverybusiness.api;

/**
 * 接口统一返回 {"code","msg","data"}，code 小于 2000 为成功
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
