/*
 * Lets the user enter an account for one of two payment types and submits it through
 * HttpCent.getAddBank. The starting type comes from the "data" extra, and the two type rows switch
 * between the types. choosePay shows a green check on the selected type's image and a grey one on
 * the other. The BankCard list from the "baidu" extra supplies each type's existing record id,
 * which is sent with the request.
 */
package com.melverex.deliverybusiness.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.EventBusUtils;
import com.melverex.deliverybusiness.model.entity.BankCard;
import com.melverex.deliverybusiness.presenter.HttpCent;

import org.greenrobot.eventbus.EventBus;

public class ChoosePayActivity extends BaseActivity {


    @BindView(R.id.tv_account)
    EditText tvAccount;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    private String payType;
    private BankCard bankCard;

    /**
     * Each id stays 0 when no record has the matching bank name. If several records match, the
     * last one wins.
     */
    private int wxId = 0, alipayId = 0;


    @Override
    protected int getLayout() {
        return R.layout.activity_choose_pay;
    }

    @Override
    public void initView() {
        setTitle("账号绑定");
        // Any value other than the first type string compared in choosePay selects the second
        // type.
        payType = getIntent().getStringExtra("data");
        choosePay();

    }

    @Override
    public void initData() {

        // Each record's bank name is matched exactly against the two type strings to find that
        // type's id.
        bankCard = (BankCard) getIntent().getSerializableExtra("baidu");
        for (int i = 0; i < bankCard.getRecords().size(); i++) {
            if (bankCard.getRecords().get(i).getBankName().equals("微信")) {
                wxId = bankCard.getRecords().get(i).getId();
            } else if (bankCard.getRecords().get(i).getBankName().equals("支付宝")) {
                alipayId = bankCard.getRecords().get(i).getId();
            }
        }
    }


    @Override
    public void getOnSuccess(String data, int tag) {
        // Tag 1 is the bind request from onViewClicked. On success, event 10003 is posted and the
        // page closes, and super still runs afterwards.
        if (tag == 1) {  //绑定
            showInfo("绑定成功");
            EventBus.getDefault().post(new EventBusUtils<>("", 10003));
            finish();

        }
        super.getOnSuccess(data, tag);
    }

    public void choosePay() {
        // Only the first type string checks image1. Every other value checks image2.
        if (payType.equals("支付宝")) {
            image1.setImageResource(R.mipmap.gougreen);
            image2.setImageResource(R.mipmap.gouhui);
        } else {
            image1.setImageResource(R.mipmap.gouhui);
            image2.setImageResource(R.mipmap.gougreen);
        }
    }

    @OnClick({R.id.type1, R.id.type2, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type1:
                payType = "支付宝";
                choosePay();
                break;
            case R.id.type2:
                payType = "微信";
                choosePay();
                break;
            case R.id.tv_confirm:
                // An empty account stops here, before any request is sent.
                if (TextUtils.isEmpty(tvAccount.getText().toString())) {
                    showInfo("请输入账号");
                    return;
                }
                if (payType.equals("支付宝")) {
                    // The type string is passed for two of the request's arguments, along with the
                    // id found in initData (or 0). Tag 1 routes the reply to getOnSuccess.
                    post(HttpCent.getAddBank(this, tvAccount.getText().toString(), "支付宝", "支付宝", alipayId), true, 1);
                } else {
                    post(HttpCent.getAddBank(this, tvAccount.getText().toString(), "微信", "微信", wxId), true, 1);

                }

                break;
        }
    }
}
