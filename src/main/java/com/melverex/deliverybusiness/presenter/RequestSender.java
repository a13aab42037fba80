/*
 * Shared request plumbing for pages and fragments. send optionally shows the loading dialog and
 * passes the xUtils get or post a ResponseHandler that holds the receiver, params and tag. The
 * handler parses the server envelope and routes data to getOnSuccess or the whole response to
 * getOnError. On finish it closes the dialog and then calls getOnFinish. Each success and error
 * callback first checks receiver.getActivity(), so a receiver that has gone away gets no
 * callbacks, though the dialog is still dismissed.
 */
package com.melverex.deliverybusiness.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melverex.deliverybusiness.model.utils.ActivityGroupUtils;
import com.melverex.deliverybusiness.model.utils.Debug;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.view.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 页面和 Fragment 共用的请求发送与结果分发（BaseActivity、BaseFragment 的 get/post）。
 */
public class RequestSender {

    /**
     * 请求结果的去处：页面（BaseActivity）或页面中的 Fragment（BaseFragment）。
     */
    public interface Receiver {

        /**
         * A null return means the receiver has left, and each ResponseHandler callback checks for
         * it before touching the receiver.
         */
        Activity getActivity();

        void getOnSuccess(String data, int tag);

        void getOnError(String json, int tag);

        void getOnFinish();
    }

    /**
     * 发送 get 或 post 请求，isProgress 为 true 时显示加载框，结果按 tag 交给 receiver。
     */
    public static void send(Receiver receiver, RequestParams params, boolean post, boolean isProgress, int tag) {
        if (isProgress) {
            // Only ResponseHandler.onFinish closes this dialog; the success and error paths never
            // dismiss it.
            DialogUtils.showWithStatus(receiver.getActivity(), "加载中，请稍后");
        }
        if (post) {
            x.http().post(params, new ResponseHandler(receiver, params, tag));
        } else {
            x.http().get(params, new ResponseHandler(receiver, params, tag));
        }
    }

    /**
     * 服务器响应里的 msg（没有时为空串）。
     */
    public static String serverMsg(String json) {
        // Network failures reach getOnError with an empty string, which lands here and yields an
        // empty msg.
        if (json == null || json.isEmpty()) {
            return "";
        }
        try {
            // optString gives an empty string when msg is absent, so callers test for empty rather
            // than null.
            return new JSONObject(json).optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 与 DistributionDetailDialog.get 相同的结果分发：code 小于 2000 为成功；
     * msg 为 "登陆过期" 时 1 秒后退出登录。接收方已离开（getActivity() 为 null）时只关闭加载框。
     */
    private static class ResponseHandler extends HttpResponseHandler {

        /**
         * The receiver, params and tag are kept so each response goes back to the request that
         * caused it; params is used only for logging.
         */
        private final Receiver receiver;
        private final RequestParams params;
        private final int tag;

        ResponseHandler(Receiver receiver, RequestParams params, int tag) {
            this.receiver = receiver;
            this.params = params;
            this.tag = tag;
        }

        @Override
        public void onSuccess(NetMessage result) {
            final Activity activity = receiver.getActivity();
            if (activity == null) {
                return;
            }
            Log.e("发送请求", "请求参数：" + params.toString());
            Debug.logE("发送请求" + tag, "请求结果：" + result.getJson());
            try {
                JSONObject jsonObject = new JSONObject(result.getJson());
                // A code under 2000 counts as success: 1000 goes to getOnSuccess and 2001 to the
                // error branch. A missing or non-numeric code throws, and the outer catch only
                // logs it, so neither callback runs.
                if (jsonObject.getInt("code") < 2000) {
                    // 没有 data 时按成功处理，data 为空串
                    try {
                        receiver.getOnSuccess(jsonObject.getString("data"), tag);
                    } catch (JSONException e) {
                        receiver.getOnSuccess("", tag);
                        e.printStackTrace();
                    }
                } else {
                    // getString throws when msg is absent, which jumps to the outer catch and
                    // skips getOnError below.
                    if (jsonObject.getString("msg").equals("登陆过期")) {
                        // The logout is posted one second later on a Handler for the calling
                        // thread's looper. The getOnError call below therefore runs first and can
                        // show the server message before the pages are finished.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PreferencesUtils preferencesUtils = PreferencesUtils.get(activity);
                                // The saved login and push alias are cleared before every open
                                // page is finished and the login page is started.
                                preferencesUtils.putObject("userInfo", null);
                                preferencesUtils.put("aliasId", "");
                                ActivityGroupUtils.finishAllActivity();
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                JPushInterface.stopPush(activity);
                            }
                        }, 1000);
                    }
                    // The expired case also reaches this call, and the receiver gets the whole raw
                    // response rather than just msg.
                    receiver.getOnError(result.getJson(), tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex) {
            Activity activity = receiver.getActivity();
            if (activity == null) {
                return;
            }
            // The empty json means BaseActivity.getOnError finds no msg, so only the toast below
            // is shown.
            receiver.getOnError("", tag);
            Debug.logE("发送请求", "失败：" + ex.toString());
            if (!Tools.isNetworkAvailable(activity)) {
                Tools.ShowInfo(activity, "当前网络不可用");
            } else {
                Tools.ShowInfo(activity, "获取失败请稍后再试");
            }
        }

        @Override
        public void onFinish() {
            // The dialog is dismissed before the receiver check, so it closes even when the
            // receiver has left.
            DialogUtils.disMissDialog();
            if (receiver.getActivity() != null) {
                receiver.getOnFinish();
            }
        }
    }
}
