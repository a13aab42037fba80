/*
 * Shows a screen with a fixed title set in initView and a done button whose click, matched by id
 * in onViewClicked, finishes the activity.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.View;

import butterknife.OnClick;

import com.melverex.deliverybusiness.R;

public class UploadDoneActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitle("注册");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.done)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.done:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_upload_done;
    }
}
