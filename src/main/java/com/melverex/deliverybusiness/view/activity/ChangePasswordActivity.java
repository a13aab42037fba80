/*
 * Changes the password using the old one. onViewClicked, bound by ButterKnife to the login button,
 * checks both fields and reads the phone from the saved userInfo JSON. It then posts
 * editPasswordByOld with tag 1, and a tag 1 success shows a toast and finishes the page.
 */
package com.melverex.deliverybusiness.view.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;

/**
 * 用原密码修改密码，账号是保存的登录手机号。
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.Password)
    EditText Password;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.login)
    TextView login;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        setTitle("修改密码");
    }

    @Override
    public void initData() {
        // 只有输入框，没有要加载的数据
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        // Passwords are not trimmed, so they are sent exactly as typed; stringIsEmpty trims only
        // for the check.
        String oldPassword = Password.getText().toString();
        String password = newPassword.getText().toString();
        if (stringIsEmpty(oldPassword)) {
            showInfo("请输入原密码");
            return;
        }
        if (stringIsEmpty(password)) {
            showInfo("请输入新密码");
            return;
        }
        UserInfo userInfo = MyGsonUtils.getBeanByJson(preferencesUtils.getString("userInfo"), UserInfo.class);
        // If no saved login can be parsed, an empty phone is sent rather than stopping.
        String phone = userInfo == null ? "" : userInfo.getPhone();
        post(HttpCent.editPasswordByOld(this, phone, oldPassword, password), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int tag) {
        if (tag == 1) {
            showInfo("密码修改成功");
            finish();
        }
        super.getOnSuccess(data, tag);
    }
}
