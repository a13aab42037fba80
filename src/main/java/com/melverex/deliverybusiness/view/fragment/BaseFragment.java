package com.melverex.deliverybusiness.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.melverex.deliverybusiness.model.utils.ActivityGroupUtils;
import com.melverex.deliverybusiness.model.utils.Debug;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpResponseHandler;
import com.melverex.deliverybusiness.presenter.NetMessage;
import com.melverex.deliverybusiness.view.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 所有 Fragment 的基类：加载 getLayout() 的布局并绑定 ButterKnife，再依次调用 initView、initData。
 * 请求方式与 BaseActivity 相同（get/post，结果回到 getOnSuccess/getOnError/getOnFinish）。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected PreferencesUtils preferencesUtils;

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * 以本 Fragment 为点击监听的控件被点击时调用。
     */
    protected abstract void onMyOnclick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        preferencesUtils = PreferencesUtils.get(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onClick(View v) {
        onMyOnclick(v);
    }

    public void showInfo(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------- 网络请求 ----------------

    public void get(RequestParams params, boolean isProgress, int tag) {
        if (isProgress) {
            DialogUtils.showWithStatus(getActivity(), "加载中，请稍后");
        }
        x.http().get(params, new ResponseHandler(params, tag));
    }

    public void post(RequestParams params, boolean isProgress, int tag) {
        if (isProgress) {
            DialogUtils.showWithStatus(getActivity(), "加载中，请稍后");
        }
        x.http().post(params, new ResponseHandler(params, tag));
    }

    /**
     * 请求成功（code 小于 2000），data 为响应的 data（没有时为空串）。
     */
    public void getOnSuccess(String data, int tag) {
        Debug.logE("请求成功" + tag, "data：" + data);
    }

    /**
     * 请求失败：json 为服务器的整个响应（网络失败时为空串）。有 msg 时提示给用户。
     */
    public void getOnError(String json, int tag) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            String msg = new JSONObject(json).optString("msg");
            if (!msg.isEmpty()) {
                showInfo(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每个请求结束后调用（加载框已关闭）。
     */
    public void getOnFinish() {
        Debug.logE("请求结束", getClass().getSimpleName());
    }

    /**
     * 与 BaseActivity 相同的结果分发。页面已离开（getActivity() 为 null）时只关闭加载框。
     */
    private class ResponseHandler extends HttpResponseHandler {

        private final RequestParams params;
        private final int tag;

        ResponseHandler(RequestParams params, int tag) {
            this.params = params;
            this.tag = tag;
        }

        @Override
        public void onSuccess(NetMessage result) {
            if (getActivity() == null) {
                return;
            }
            Log.e("发送请求", "请求参数：" + params.toString());
            Debug.logE("发送请求" + tag, "请求结果：" + result.getJson());
            try {
                JSONObject jsonObject = new JSONObject(result.getJson());
                if (jsonObject.getInt("code") < 2000) {
                    try {
                        getOnSuccess(jsonObject.getString("data"), tag);
                    } catch (JSONException e) {
                        getOnSuccess("", tag);
                        e.printStackTrace();
                    }
                } else {
                    if (jsonObject.getString("msg").equals("登陆过期")) {
                        final Context context = getActivity();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preferencesUtils.putObject("userInfo", null);
                                preferencesUtils.put("aliasId", "");
                                ActivityGroupUtils.finishAllActivity();
                                context.startActivity(new Intent(context, LoginActivity.class));
                                JPushInterface.stopPush(context);
                            }
                        }, 1000);
                    }
                    getOnError(result.getJson(), tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex) {
            if (getActivity() == null) {
                return;
            }
            getOnError("", tag);
            Debug.logE("发送请求", "失败：" + ex.toString());
            if (!Tools.isNetworkAvailable(getActivity())) {
                Tools.ShowInfo(getActivity(), "当前网络不可用");
            } else {
                Tools.ShowInfo(getActivity(), "获取失败请稍后再试");
            }
        }

        @Override
        public void onFinish() {
            DialogUtils.disMissDialog();
            if (getActivity() != null) {
                getOnFinish();
            }
        }
    }
}
