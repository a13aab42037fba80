/*
 * Handles sign-in, a stored-session skip, shop-application error dialogs and an app version check.
 * Requests go through the base class's get and post calls, and each response comes back under a
 * tag. Tag 1 is login and tag 2 is the version check. The login error handler saves the parsed
 * error JSON and entity in fields. The dialog's sure callback later reads those fields to decide
 * how the upload screen is opened. A successful login stores the user and sets several static
 * globals before moving to the main screen.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.melverex.deliverybusiness.MyApplication;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.LogoEntity;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.entity.Version;
import com.melverex.deliverybusiness.model.utils.JumpUtils;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.dialog.CommonDialog;
import com.melverex.deliverybusiness.view.dialog.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements CommonDialog.DialogClickListener {

    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    private String phone;
    /**
     * Set in getOnError and read later by dialogSure, so it must stay set until the dialog is
     * confirmed.
     */
    private JSONObject jsonObject;
    /**
     * Filled only when the error message is not the shop-application prompt. dialogSure reads it
     * in that case.
     */
    private LogoEntity logoEntity;
    private CommonDialog commonDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        hideTitleBar();
        //获取版本
        checkUpdate();
        Tools.initBar(this, tvRegister);
        setTitleBarColor(R.color.white);
    }

    @Override
    public void initData() {
        // A stored user record is taken as an active session. The login form is skipped, and the
        // phone and HX_Name globals are restored from it.
        UserInfo userInfo = MyGsonUtils.getBeanByJson(preferencesUtils.getString("userInfo"), UserInfo.class);
        if (userInfo != null) {
            MyApplication.phone = userInfo.getPhone();
            BaseData.HX_Name = userInfo.getHxPhone();
            startNewActivity(MainActivity.class);
            finish();
        }
    }

    @OnClick({R.id.tv_register, R.id.tv_forget, R.id.login, R.id.xie_yi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startNewActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                startNewActivity(ForGetActivity.class);
                break;
            case R.id.xie_yi:
                startNewActivity(AgreementActivity.class);
                break;
            case R.id.login:
                // phone is stored in a field because the success handler writes it into the saved
                // user record.
                phone = tvPhone.getText().toString();
                String password = tvPassword.getText().toString();
                // Both fields are checked in order, so with both empty only the phone prompt is
                // shown.
                if (stringIsEmpty(phone)) {
                    showInfo("请输入手机号");
                    return;
                }
                if (stringIsEmpty(password)) {
                    showInfo("请输入密码");
                    return;
                }
                post(HttpCent.login(phone, password), true, 1);
                break;
        }
    }

    @Override
    public void getOnSuccess(String result, int where) {
        switch (where) {
            case 1:
                UserInfo userInfo = MyGsonUtils.getBeanByJson(result, UserInfo.class);
                // The phone typed into the form is copied into the record before it is saved, and
                // the auto-login path reads it back from there.
                userInfo.setPhone(phone);
                preferencesUtils.putObject("userInfo", userInfo);
                MyApplication.phone = phone;
                BaseData.HX_Name = userInfo.getHxPhone();
                // Push delivery is resumed for the signed-in user.
                JPushInterface.resumePush(getApplicationContext());
                startNewActivity(MainActivity.class);
                // The access token and user id go into the api package's BaseData, which is a
                // different class from the BaseData set two lines above.
                com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN = userInfo.getAccess_token();
                com.melverex.deliverybusiness.api.BaseData.USER_ID = userInfo.getAccess_id();
                finish();
                break;
            case 2:
                // Any failure in parsing or checking the version is caught here, so a bad version
                // response never stops the login screen.
                try {
                    Version version = MyGsonUtils.getBeanByJson(result, Version.class);
                    check(version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        super.getOnSuccess(result, where);
    }

    @Override
    public void getOnError(String result, int where) {
        switch (where) {
            case 1:
                try {
                    // The error text is parsed as JSON and kept in a field for dialogSure. If it
                    // does not parse, no dialog is shown.
                    jsonObject = new JSONObject(result);
                    // An exact match on this server message opens a dialog that asks the user to
                    // submit a shop application.
                    if (jsonObject.getString("msg").equals("请提交店铺申请")) {
                        commonDialog = new CommonDialog(this);
                        commonDialog.setAlert(jsonObject.getString("msg"));
                        commonDialog.setDialogClickListener(this);
                        commonDialog.show();
                    } else {
                        logoEntity = MyGsonUtils.getBeanByJson(jsonObject.getString("data"), LogoEntity.class);
                        // Otherwise the data object is read as a LogoEntity. Only status 2 shows a
                        // dialog, with the entity's desc as its content. Other statuses show
                        // nothing.
                        if (logoEntity.getStatus() == 2) {
                            commonDialog = new CommonDialog(this);
                            commonDialog.setAlert("审核失败,重新申请");
                            commonDialog.setContent(logoEntity.getDesc());
                            commonDialog.setDialogClickListener(this);
                            commonDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        super.getOnError(result, where);
    }

    @Override
    public void dialogSure() {
        try {
            // The same message test as in getOnError picks the branch, so the branch matches the
            // dialog the user saw.
            if (jsonObject.getString("msg").equals("请提交店铺申请")) {
                // For the first-time case, the data field is read as an int and passed as a string
                // with the "第一次" marker.
                startNewActivity(UploadDataActivity.class, String.valueOf(jsonObject.getInt("data")), "第一次");
            } else {
                // The retry case passes the shop user id, the entity id and the "第二次" marker.
                startNewActivity(UploadDataActivity.class, String.valueOf(logoEntity.getShopUserId()), String.valueOf(logoEntity.getId()), "第二次");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog reference is dropped once it is confirmed, and a new one is built on the next
        // error.
        commonDialog = null;
        super.dialogSure();
    }

    public void checkUpdate() {
        get(HttpCent.show(this), true, 2);
    }

    @Override
    public void getOnFinish() {
        super.getOnFinish();
    }

    public void check(final Version version) {
        // A code of 1 or less shows no dialog.
        if (version.getCode() <= 1) {
            return;
        }
        // Status 0 offers an optional update, and its left button only dismisses the dialog.
        if (version.getStatus() == 0) {
            ConfirmDialog.showDialog(this, "更新", "检测到新版本,是否更新？", "下次更新", "马上更新", new ConfirmDialog.OnLeftListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, new ConfirmDialog.OnRightListener() {
                @Override
                public void onClick(ConfirmDialog window) {
                    JumpUtils.jumptoUrl(LoginActivity.this, version.getUrl());
                }
            }, Gravity.CENTER, false);
        }
        // With status 1 the left button closes the login screen and not just the dialog. Statuses
        // other than 0 and 1 show nothing.
        if (version.getStatus() == 1) {
            ConfirmDialog.showDialog(this, "更新", "检测到新版本,是否更新？", "关闭", "马上更新", new ConfirmDialog.OnLeftListener() {
                @Override
                public void onClick(ConfirmDialog window) {
                    LoginActivity.this.finish();
                }
            }, new ConfirmDialog.OnRightListener() {
                @Override
                public void onClick(ConfirmDialog window) {
                    // Both right buttons open the version's url through JumpUtils.
                    JumpUtils.jumptoUrl(LoginActivity.this, version.getUrl());
                }
            }, Gravity.CENTER, false);
        }
    }
}
