/*
 * Lets a user register with a phone number, a code, a password and a confirmation of that
 * password. Button taps go to onViewClicked, which validates the input and sends HTTP requests
 * through the base class's get. Replies come back to getOnSuccess or getOnError with tag 1 for the
 * code request and tag 2 for registration. A successful registration opens UploadDataActivity with
 * the reply and closes this screen. A successful code request starts a 60-second countdown on
 * tvGetCode, and isClick blocks new code requests while it runs.
 */
package com.melverex.deliverybusiness.view.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Kept so onDestroy can cancel it; without that, onTick would keep updating tvGetCode after
     * the activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left in the countdown; set to 60 when the code request succeeds.
     */
    private int time=0;
    private int isClick=0;//是否再点击

    @Override
    public void initView() {
        hideTitleBar();
        Tools.initBar(this, tvLogin);
        setTitleBarColor(R.color.white);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.login, R.id.tv_getCode,R.id.tv_login,R.id.xie_yi})
    public void onViewClicked(View view) {
        String phone, code, password, confirmPassword;
        switch (view.getId()) {
            case R.id.login:
                phone = tvPhone.getText().toString();
                // The fields are checked in screen order, and the first empty one shows its prompt
                // and stops the flow.
                if (stringIsEmpty(phone)) {
                    showInfo("请输入手机号");
                    return;
                }
                code = tvCode.getText().toString();
                if (stringIsEmpty(code)) {
                    showInfo("请输入验证码");
                    return;
                }
                password = tvPassword.getText().toString();
                if (stringIsEmpty(password)) {
                    showInfo("请输入密码");
                    return;
                }
                confirmPassword = tvNewPassword.getText().toString();
                if (stringIsEmpty(confirmPassword)) {
                    showInfo("请输入确认密码");
                    return;
                }
                // Registration is sent only when both passwords match, so passing confirmPassword
                // sends the same text as password.
                if (!password.equals(confirmPassword)) {
                    showInfo("两次密码不一致");
                    return;
                }
                get(HttpCent.register(phone, confirmPassword,code), true, 2);
                break;
            case R.id.tv_getCode:
                // isClick is 1 from the request until the countdown ends (or the request fails), so
                // taps meanwhile send nothing.
                if (isClick==0){
                    phone = tvPhone.getText().toString();
                    if (stringIsEmpty(phone)) {
                        showInfo("请输入手机号");
                        return;
                    }
                    get(HttpCent.getRCode(phone, 1), true, 1);
                    isClick=1;
                }
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.xie_yi:
                startNewActivity(AgreementActivity.class);
                break;
        }
    }

    @Override
    public void getOnSuccess(String data, int Tag) {
        switch (Tag) {
            case 2:
                showInfo("注册成功");
                // The reply data and a fixed marker string are passed on to UploadDataActivity.
                startNewActivity(UploadDataActivity.class,data,"第一次");
                finish();
                break;
            case 1:
                //回调开始启动倒计时
                isClick=1;
                // Trace: time starts at 60 and each tick decrements it before display, so the
                // first label reads "59s后重试"; onFinish then sets isClick back to 0 and restores
                // the label.
                time=60;
                countDownTimer=new CountDownTimer(60000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        time--;
                        tvGetCode.setText(String.valueOf(time)+"s后重试");

                    }

                    @Override
                    public void onFinish() {
                        isClick=0;
                        tvGetCode.setText("获取验证码");

                    }
                }.start();
                break;
        }


        // The base class's success handling runs after the tag-specific work.
        super.getOnSuccess(data, Tag);
    }

    @Override
    public void getOnError(String msg, int Tag) {
        if (Tag==1){
            // A failed code request makes the button active again, since no countdown was started.
            isClick=0;
        }
        super.getOnError(msg, Tag);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer!=null){
            // Cancelling stops pending ticks from touching a destroyed view.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        // The activity uses the activity_register layout.
        return R.layout.activity_register;
    }
}
