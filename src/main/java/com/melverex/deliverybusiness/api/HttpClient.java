/*
 * Lazily builds one shared Retrofit IService and wraps its calls in blocking methods that return
 * the parsed body, or null on a non-2xx reply. The first getInstance call must pass a usable
 * Context, because the constructor reads the saved token from the "Token" preferences and, if one
 * is present, installs a CookieManager that carries it. Later calls only replace the stored
 * context. Each request method reads ACCESS_TOKEN and USER_ID from BaseData and runs synchronously
 * through execute(). On Android it must therefore run off the main thread, and network failures
 * surface as IOException.
 */
package com.melverex.deliverybusiness.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melverex.deliverybusiness.model.InfoModel;
import com.melverex.deliverybusiness.model.bean.WxPay;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @function 封装请求
 */
public class HttpClient {

    private static HttpClient instance;
    /**
     * Static and set once, when the singleton is first created. The service is built from the
     * token as it stood at that moment, so a token saved later is not picked up.
     */
    private static IService service;
    private static Context context;
    private String token;

    private HttpClient(){
        service = setRetrofit();
    }

    public static HttpClient getInstance(Context mContext){
        context = mContext;
        if(instance == null){
            instance = new HttpClient();
        }
        return instance;
    }

    private IService setRetrofit(){
        SharedPreferences sharePrefer = context.getSharedPreferences("Token",Context.MODE_PRIVATE);
        if(sharePrefer!=null){
            token = sharePrefer.getString("token",null);
        }
        Gson gson = new GsonBuilder()
                .create();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(BaseAPI.BASE_URL).addConverterFactory(GsonConverterFactory.create(gson));
        // Without a non-empty token, Retrofit uses its default OkHttp client and no cookie is
        // sent.
        if(token!=null && !token.equals("")){
            Map<String,String> map = new HashMap<>();
            map.put("token",token);
            OkHttpClient.Builder okhttpBuilder = new OkHttpClient().newBuilder();
           OkHttpClient client=okhttpBuilder.cookieJar(new CookieManager(map)).build();
            retrofitBuilder.client(client);
        }
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(IService.class);
    }

    /**
     * 获取个人信息
     */
    public BaseResponse<InfoModel> getInfo() throws IOException {
        Call<BaseResponse<InfoModel>> call = service.getInfo(BaseData.ACCESS_TOKEN,BaseData.USER_ID);
        Response<BaseResponse<InfoModel>> response = call.execute();
        // isSuccessful means an HTTP status of 200 to 299. Other status codes return null, while
        // connection errors throw IOException from execute().
        if (response.isSuccessful()) {
            BaseResponse<InfoModel> body = response.body();
            Log.e("TAG", "获取个人信息(): "+body.toString() );
            return body;
        }else {
            return null;
        }
    }

    /**
     * 支付宝支付
     */
    public BaseResponse<Object> payZfbs(Integer orderId) throws IOException {
        // The literal 2 is sent as the form field "type"; the WeChat and balance payment methods
        // send the same value.
        Call<BaseResponse<Object>> call = service.payZfbs(BaseData.ACCESS_TOKEN,orderId, 2,BaseData.USER_ID);
        Response<BaseResponse<Object>> response = call.execute();
        if (response.isSuccessful()) {
            BaseResponse<Object> body = response.body();
            Log.e("TAG", "支付宝支付(): "+body.toString() );
            return body;
        }else {
            return null;
        }
    }

    /**
     * 微信支付
     */
    public BaseResponse<WxPay> payWxs(Integer orderId) throws IOException {
        Call<BaseResponse<WxPay>> call = service.payWxs(BaseData.ACCESS_TOKEN,orderId, 2,BaseData.USER_ID);
        Response<BaseResponse<WxPay>> response = call.execute();
        if (response.isSuccessful()) {
            BaseResponse<WxPay> body = response.body();
            Log.e("TAG", "微信支付(): "+body.toString() );
            return body;
        }else {
            return null;
        }
    }


    /**
     * 余额支付订单
     */
    public BaseResponse<Object> payOrderByYuEs(int orderId) throws IOException {
        // Arguments are passed as userId, then orderId, then type, matching the query-parameter
        // order declared in IService.payOrderByYuEs.
        Call<BaseResponse<Object>> call = service.payOrderByYuEs(BaseData.ACCESS_TOKEN,BaseData.USER_ID,orderId,2);
        Response<BaseResponse<Object>> response = call.execute();
        if (response.isSuccessful()) {
            BaseResponse<Object> body = response.body();
            Log.e("TAG", "余额支付订单(): "+body.toString() );
            return body;
        }else {
            return null;
        }
    }
}
