/*
 * Shows the user agreement page. The text comes from the layout, so initView only sets the title
 * and initData loads nothing.
 */
package com.melverex.deliverybusiness.view.activity;

import com.melverex.deliverybusiness.R;

/**
 * 用户协议（登录页、注册页打开），协议文字在布局里。
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        setTitle("用户协议");
    }

    @Override
    public void initData() {
        // 协议是固定文字，不需要请求
    }
}
