/*
 * Resets a forgotten password with a verification code. One button requests a code for the entered
 * phone, and the other submits the phone, the code and the new password twice. Both go through the
 * base class's get and post, and getOnSuccess and getOnError receive results by type: 1 is the
 * code request and 2 is the password change. The isClick flag and a 60-second CountDownTimer,
 * shared by the click handler and callbacks, throttle code requests, and onDestroy cancels the
 * timer.
 */
package com.melverex.deliverybusiness.view.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.presenter.HttpCent;

/**
 * 名    称：找回密码
 */

public class ForGetActivity extends BaseActivity {


    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left shown on the code button, counted down by the timer's ticks.
     */
    private int time = 0;
    /**
     * 0 lets the get-code button send a request; 1 blocks it from the request until the countdown
     * ends (or the request fails).
     */
    private int isClick = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_for_get;
    }

    @Override
    public void initView() {
        setTitle("找回密码");
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.tv_getCode, R.id.login})
    public void onViewClicked(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Taps during the request and the countdown are ignored.
                if (isClick == 0) {
                    phone = tvPhone.getText().toString();
                    if (stringIsEmpty(phone)) {
                        showInfo("请输入手机号");
                        return;
                    }
                    get(HttpCent.getFindCode(phone,1), true, 1);
                    // Set right after sending, so taps while the request is in flight are dropped
                    // before any countdown starts.
                    isClick = 1;
                }
                break;
            case R.id.login:
                // The fields are checked in order, and the first empty one shows its message and
                // stops. Only matching passwords reach the request.
                phone = tvPhone.getText().toString();
                if (stringIsEmpty(phone)) {
                    showInfo("请输入手机号");
                    return;
                }
                String code = tvCode.getText().toString();
                if (stringIsEmpty(code)) {
                    showInfo("请输入验证码");
                    return;
                }
                String password = tvPassword.getText().toString();
                if (stringIsEmpty(password)) {
                    showInfo("请输入密码");
                    return;
                }
                String confirmPassword = tvNewPassword.getText().toString();
                if (stringIsEmpty(confirmPassword)) {
                    showInfo("请输入确认密码");
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    showInfo("两次密码不一致");
                    return;
                }
                post(HttpCent.editPassword(phone,code,password),true,2);
                break;
        }
    }

    @Override
    public void getOnSuccess(String data, int type) {
        switch (type) {
            case 1:
                isClick = 1;
                time = 60;
                // Runs for 60 s with 1 s ticks. time is decremented per tick rather than taken
                // from millisUntilFinished, so the first tick shows 59s后重试.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        time--;
                        tvGetCode.setText(time + "s后重试");
                    }

                    @Override
                    public void onFinish() {
                        // Reopens the button for a new code request once the countdown ends.
                        isClick = 0;
                        tvGetCode.setText("获取验证码");
                    }
                }.start();
                break;
            case 2:
                showInfo("修改成功");
                finish();
                break;
        }
        super.getOnSuccess(data, type);
    }

    @Override
    public void getOnError(String msg, int type) {
        if (type == 1) {
            // A failed code request frees the button at once, since no countdown was started.
            isClick = 0;
        }
        super.getOnError(msg, type);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
