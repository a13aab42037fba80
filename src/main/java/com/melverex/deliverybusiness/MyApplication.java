/*
 * Sets up process-wide state when the app starts. It keeps the Application instance for static
 * access, starts the xUtils network layer, and can point the API and image hosts at a server given
 * by a system property. It then relaxes the VM policy and starts push. Android runs onCreate
 * before any activity, so the server override is already in place when the first request is built.
 */
package com.melverex.deliverybusiness;

import android.app.Application;
import android.os.StrictMode;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melverex.deliverybusiness.api.BaseAPI;
import com.melverex.deliverybusiness.model.utils.ImageUtils;
import com.melverex.deliverybusiness.presenter.BaseApi;

import org.xutils.x;

public class MyApplication extends Application {

    /**
     * 当前登录账号的手机号，登录页写入，账户安全页显示。
     */
    public static String phone;

    /**
     * Null until onCreate runs; Debug.isDebuggable relies on that.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything called later in onCreate can already use getInstance.
        instance = this;
        // 网络请求（xUtils）
        x.Ext.init(this);
        initServer();
        // 拍照、裁剪和安装包都用 file:// 地址交给其他应用，不让 StrictMode 拦截
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // 推送
        JPushInterface.init(this);
    }

    /**
     * 系统属性 deliverybusiness.server（如 http://127.0.0.1:8884/，以 / 结尾）有值时，
     * 接口地址和图片地址都改到这个服务器，图片取该服务器的 image/ 目录。
     */
    private void initServer() {
        String server = System.getProperty("deliverybusiness.server");
        if (!TextUtils.isEmpty(server)) {
            BaseApi.OUTER_BASE_URL = server;
            BaseAPI.BASE_URL = server;
            ImageUtils.setImageBaseUrl(server + "image/");
        }
    }
}
