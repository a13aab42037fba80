/*
 * Gives every fragment a shared skeleton. onCreateView inflates the subclass's layout and binds
 * its views, then onViewCreated calls initView before initData, so data loading can rely on views
 * that are already set up. Clicks on views that use the fragment as their listener are forwarded
 * to onMyOnclick. get and post hand requests to RequestSender with the fragment as receiver, and
 * differ only in the method flag.
 */
package com.melverex.deliverybusiness.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melverex.deliverybusiness.model.utils.Debug;
import com.melverex.deliverybusiness.presenter.RequestSender;

import org.xutils.http.RequestParams;

/**
 * 所有 Fragment 的基类：加载 getLayout() 的布局并绑定 ButterKnife，再依次调用 initView、initData。
 * 请求由 RequestSender 发送（get/post，结果回到 getOnSuccess/getOnError/getOnFinish）。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, RequestSender.Receiver {

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * 以本 Fragment 为点击监听的控件被点击时调用。
     */
    protected abstract void onMyOnclick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; attaching it here as well would make that add fail, since the view would already
        // have a parent.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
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
        // A reply can arrive after the fragment is detached, when getActivity() is null; the
        // message is then dropped instead of crashing on a null context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------- 网络请求 ----------------

    public void get(RequestParams params, boolean isProgress, int tag) {
        RequestSender.send(this, params, false, isProgress, tag);
    }

    public void post(RequestParams params, boolean isProgress, int tag) {
        RequestSender.send(this, params, true, isProgress, tag);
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
        String msg = RequestSender.serverMsg(json);
        if (!msg.isEmpty()) {
            showInfo(msg);
        }
    }

    /**
     * 每个请求结束后调用（加载框已关闭）。
     */
    public void getOnFinish() {
        Debug.logE("请求结束", getClass().getSimpleName());
    }
}
