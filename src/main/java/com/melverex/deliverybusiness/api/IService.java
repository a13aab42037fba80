package com.melverex.deliverybusiness.api;

import com.melverex.deliverybusiness.model.InfoModel;
import com.melverex.deliverybusiness.model.bean.WxPay;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @function Retrofit请求
 */
public interface IService {

    /**
     * 获取个人信息
     */
    @GET("user/getInfo")
    Call<BaseResponse<InfoModel>> getInfo(@Header("ACCESS_TOKEN") String token, @Query("userId") int userId);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("tradeCard/alipay")
    Call<BaseResponse<Object>> payZfbs(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId, @Field("type") Integer type, @Field("userId") Integer userId);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("tradeCard/wxPay")
    Call<BaseResponse<WxPay>> payWxs(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId, @Field("type") Integer type, @Field("userId") Integer userId);

    /**
     * 余额支付订单
     */
    @POST("tradeCard/payForAccount")
    Call<BaseResponse<Object>> payOrderByYuEs(@Header("ACCESS_TOKEN") String token, @Query("userId") int userId, @Query("orderId") int orderId, @Query("type") int type );

    /**
     * 余额提现
     */
    @FormUrlEncoded
    @POST("userApply/add")
    Call<BaseResponse<Object>> tiXian(@Header("ACCESS_TOKEN") String token, @Field("bankId") Integer bankId, @Field("money") double money);

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("bank/add")
    Call<BaseResponse<Object>> addBankCard(@Header("ACCESS_TOKEN") String token, @Field("type") int type, @Field("name") String name, @Field("bankName") String bankName, @Field("accountNumber") String accountNumber);

    /**
     * 删除地址
     */
    @GET("address/del")
    Call<BaseResponse<Object>> deleteAddress(@Header("ACCESS_TOKEN") String token, @Query("addressId") Integer addressId);

    /**
     * 发起充值订单
     */
    @FormUrlEncoded
    @POST("user/createTopAccountLog")
    Call<BaseResponse<Integer>> createChongZhiOrder(@Header("ACCESS_TOKEN") String token, @Field("userId") Integer userId, @Field("type") Integer type, @Field("money") double money);

    /**
     * 支付宝支付充值
     */
    @FormUrlEncoded
    @POST("user/alipay")
    Call<BaseResponse<Object>> payZfbChongZhi(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId, @Field("type") int type);

    /**
     * 微信支付充值
     */
    @FormUrlEncoded
    @POST("user/wxPay")
    Call<BaseResponse<WxPay>> payWxChongZhi(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId, @Field("type") int type);
    /**
     * 支付宝支付配送订单
     */
    @FormUrlEncoded
    @POST("pay/alipay")
    Call<BaseResponse<Object>> payZfb(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId);

    /**
     * 微信支付配送订单
     */
    @FormUrlEncoded
    @POST("pay/wxPay")
    Call<BaseResponse<WxPay>> payWx(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId);

    /**
     * 支付宝支付分销订单
     */
    @FormUrlEncoded
    @POST("distributionOrder/alipay")
    Call<BaseResponse<Object>> payZfbDisOrder(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId, @Field("type") int type);

    /**
     * 微信支付分销订单
     */
    @FormUrlEncoded
    @POST("distributionOrder/wxPay")
    Call<BaseResponse<WxPay>> payWxDisOrder(@Header("ACCESS_TOKEN") String token, @Field("orderId") Integer orderId, @Field("type") int type);
}
