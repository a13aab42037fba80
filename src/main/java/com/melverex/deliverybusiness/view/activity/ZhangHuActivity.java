/*
 * Sets a fixed title, shows the phone number held in MyApplication.phone, and opens
 * ChangePasswordActivity when the change_password view is clicked.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.MyApplication;
import com.melverex.deliverybusiness.R;

public class ZhangHuActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public void initView() {

        setTitle("账户安全");
    }

    @Override
    public void initData() {

        // The static field is read only when initData runs, so a later change to
        // MyApplication.phone is not shown until initData runs again.
        tvPhone.setText(MyApplication.phone);

    }

    @OnClick(R.id.change_password)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.change_password:

                startNewActivity(ChangePasswordActivity.class);

                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zhang_hu;
    }
}
