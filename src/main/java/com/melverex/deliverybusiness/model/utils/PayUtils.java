/*
 * Starts WeChat Pay and Alipay payments from parameters the server has already prepared. wChatPay
 * fills a PayReq and sends it through the WeChat SDK, and the payment result arrives later in a
 * separate entry activity. aliPay runs the blocking Alipay SDK call on a new thread, then returns
 * to the UI thread to call the callback's call() or fail().
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melverex.deliverybusiness.api.BaseData;
import com.melverex.deliverybusiness.model.bean.WxPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 调起第三方支付：微信（结果由 wxapi.WXPayEntryActivity 接收）和支付宝（结果回调 AliPayCallBack）。
 */
public class PayUtils {

    /**
     * 支付宝支付结果：call() 支付成功，fail() 未成功（失败、取消或处理中）。
     */
    public interface AliPayCallBack {
        void call();

        void fail();
    }

    /**
     * 用服务器下发的参数调起微信支付。没装微信时提示并不发起。
     */
    public static void wChatPay(Activity activity, WxPay wxPay) {
        // Falls back to the app's own WeChat app id when the server leaves appid empty.
        String appId = TextUtils.isEmpty(wxPay.getAppid()) ? BaseData.WX_APP_ID : wxPay.getAppid();
        // Creates a new IWXAPI on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信客户端");
            return;
        }
        // registerApp runs before sendReq, so the request is sent under the same app id that
        // signed the order.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.packageValue = wxPay.getPackageValue();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.sign = wxPay.getSign();
        // sendReq returns false when the request could not be handed to WeChat; a true result only
        // means it was sent, not that payment succeeded.
        if (!api.sendReq(req)) {
            ToastUtil.showToast("调起微信支付失败");
        }
    }

    /**
     * 用服务器签好的订单串调起支付宝。支付在子线程里等待结果，回到主线程后
     * resultStatus 为 "9000" 时回调 call()，其余回调 fail()。
     */
    public static void aliPay(final Activity activity, final String orderInfo, final AliPayCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the user finishes in the Alipay UI, so it must not run on the
                // main thread; true asks the SDK to show its loading screen.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null result map gives a null status, which falls through to fail().
                final String resultStatus = result == null ? null : result.get("resultStatus");
                Debug.logE("支付宝支付", "结果：" + result);
                // The callback runs on the UI thread, so callers can update views inside call() or
                // fail().
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            callBack.call();
                        } else {
                            callBack.fail();
                        }
                    }
                });
            }
        }).start();
    }
}
