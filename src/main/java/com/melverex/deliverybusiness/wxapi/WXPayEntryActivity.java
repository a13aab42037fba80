/*
 * Shows the result of a payment made through the messaging SDK on a result screen. initView binds
 * the views with ButterKnife before handleIntent runs, because handleIntent passes the response to
 * onResp, which writes into payResult. onResp logs the response details, then sets the title and
 * result text to success, cancelled or failed according to the error code. The confirm button
 * opens CityDistrutionActivity, and the toolbar's back image closes the screen.
 */
package com.melverex.deliverybusiness.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.view.activity.BaseActivity;
import com.melverex.deliverybusiness.view.activity.CityDistrutionActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.iv_payResult)
    ImageView ivPayResult;
    @BindView(R.id.pay_result)
    TextView payResult;
    @BindView(R.id.pay_result_sure)
    TextView payResultSure;


    private IWXAPI api;

    @Override
    protected int getLayout() {
        return R.layout.pay_result;
    }

    @Override
    public void initView() {

        // The bind must come before handleIntent: onResp sets text on payResult, which stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {
        showImageLeft(R.mipmap.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A re-delivered intent is stored with setIntent and passed to onResp, as at launch,
        // updating the shown result in place.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {


    }

    @Override
    public void onResp(BaseResp resp) {

        // Only errCode picks the branch; errStr, transaction and openId are read just for the log
        // lines below.
        int code = resp.errCode;
        String errorMsg = resp.errStr;
        String transaction = resp.transaction;
        String openId = resp.openId;
        Log.e("TAG", "onResp: errStr = " + errorMsg);
        Log.e("TAG", "onResp: transaction = " + transaction);
        Log.e("TAG", "onResp: openId = " + openId);

        // Any other error code leaves the title and the layout's default result text unchanged.
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                setTitle("支付成功");
                payResult.setText("支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                setTitle("取消支付");
                payResult.setText("取消支付");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                setTitle("支付失败");
                payResult.setText("支付失败");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here; the method returns false for every key, Back included.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }

        return false;
    }

    @OnClick(R.id.pay_result_sure)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.pay_result_sure) {
            // The sure button opens CityDistrutionActivity for the signed-in shop and closes this result screen.
            startNewActivity(CityDistrutionActivity.class, String.valueOf(BaseData.shopInfo.getId()));
            finish();
        }
    }
}
