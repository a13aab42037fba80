/*
 * Bottom-sheet dialog for choosing a withdrawal account: Alipay, WeChat, editing the bound
 * account, or cancel. onCreate sets the layout, pins the window to the bottom at full width, and
 * sends all four clicks to onClick. onClick closes the dialog before forwarding the choice to
 * myClickListener.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melverex.deliverybusiness.R;

/**
 * 提现账户选择：底部弹出，选支付宝 / 微信作为提现账户，或去绑定（修改）账号
 */
public class BindPopup extends Dialog implements View.OnClickListener {

    private myClickListener myClickListener;

    public BindPopup(Activity activity) {
        super(activity, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_popup);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrap-content height makes the dialog a sheet along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.ll_bind_zfb).setOnClickListener(this);
        findViewById(R.id.ll_bind_wx).setOnClickListener(this);
        findViewById(R.id.tv_bind_edit).setOnClickListener(this);
        findViewById(R.id.tv_bind_cancel).setOnClickListener(this);
    }

    public void setMyClickListener(myClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public void showPopupWindow() {
        // Only calls show(); set the listener before the user can tap.
        show();
    }

    @Override
    public void onClick(View v) {
        // Every click, including cancel, closes the dialog first. With no listener set nothing
        // else happens, and the cancel id has no case, so it only dismisses.
        dismiss();
        if (myClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_bind_zfb:
                myClickListener.zfb();
                break;
            case R.id.ll_bind_wx:
                myClickListener.wx();
                break;
            case R.id.tv_bind_edit:
                myClickListener.edit();
                break;
        }
    }

    public interface myClickListener {
        void wx();

        void zfb();

        void edit();
    }
}
