/*
 * Withdrawal screen. It shows the available balance passed in the "data" extra, loads the platform
 * fee percentage (request 4) and the first page of payout accounts (request 1). The user chooses
 * between the two account types through BindPopup. Each result comes back through getOnSuccess,
 * keyed by the request code given to get or post. Confirm checks the amount and shows the fee in a
 * dialog, and only then posts the application (request 3). EventBus is registered in initView and
 * unregistered in onDestroy. Through it the screen receives a chosen account (20000) or a refresh
 * request (10003), and it posts the remaining balance (20002) after success.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.EventBusUtils;
import com.melverex.deliverybusiness.model.entity.BankCard;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MathUtils;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.dialog.BindPopup;
import com.melverex.deliverybusiness.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TiXianActivity extends BaseActivity implements BindPopup.myClickListener {
    @BindView(R.id.kt_money)
    TextView ktMoney;
    @BindView(R.id.money)
    MoneyEditText money;
    @BindView(R.id.iv_pay)
    ImageView iv_pay;
    @BindView(R.id.done)
    TextView done;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.add_card)
    TextView add_card;
    @BindView(R.id.lin_cg)
    LinearLayout linCg;
    @BindView(R.id.lin_tx)
    LinearLayout linTx;
    @BindView(R.id.m_card)
    RelativeLayout mCard;
    @BindView(R.id.choose_card)
    RelativeLayout choose_card;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    /**
     * Last parsed account list. edit hands it to ChoosePayActivity, so it is still null before the
     * first account response arrives.
     */
    private BankCard bank;

    /**
     * Amount text captured on confirm. It is reused after the apply succeeds to compute the
     * remaining balance.
     */
    private String price;
    /**
     * Available balance and the upper bound for a withdrawal.
     */
    private Double ktPrice = 0.0;
    /**
     * Account the withdrawal is sent to. While it is null, confirm stops with a prompt.
     */
    private BankCard.RecordsBean bankCard;

    /**
     * Only the first page of 15 accounts is ever requested.
     */
    private int size = 15, page = 1;

    /**
     * Decides which of the two account types request 1 displays. Set by zfb and wx.
     */
    private boolean isAlipay = true;  //是否是支付宝

    private BindPopup bindPopup;
    /**
     * Fee percentage string from request 4. While empty, the fee is shown as 0.
     */
    String koukuanbili = "";

    @Override
    public void initView() {
        setTitle("提现");
        // Registers the two @Subscribe handlers. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        linCg.setVisibility(View.GONE);
        linTx.setVisibility(View.VISIBLE);
        bindPopup = new BindPopup(this);
        bindPopup.setMyClickListener(this);
        // The "data" extra must be a numeric string. A null or non-numeric value throws here.
        ktPrice = Double.valueOf(getIntent().getStringExtra("data"));
        ktMoney.setText("可提现金额 " + ktPrice + " 元");
        get(HttpCent.getByCode(TiXianActivity.this), true, 4);
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        get(HttpCent.getBank(this, page, size), true, 1);
    }

    @Override
    public void getOnSuccess(String json, int what) {
        // Request codes: 1 is the account list, 3 is the withdrawal application, 4 is the fee
        // setting.
        switch (what) {
            case 1:
                bank = MyGsonUtils.getBeanByJson(json, BankCard.class);
                if (bank.getRecords().size() > 0) {
                    // The first record becomes the default account. If the loop finds no match it
                    // stays selected while the labels show "未绑定". For example, one record with
                    // another bank name in 支付宝 mode gives bankCard = that record and number =
                    // "未绑定".
                    bankCard = bank.getRecords().get(0);
                    for (BankCard.RecordsBean record : bank.getRecords()) {
                        // Takes the first record whose bank name matches the current mode. The
                        // return leaves getOnSuccess early, so super.getOnSuccess is skipped for
                        // this response.
                        if (record.getBankName().equals("支付宝")) {
                            if (isAlipay) {
                                name.setText("支付宝");
                                iv_pay.setImageResource(R.mipmap.ima_ailipay);
                                number.setText(!TextUtils.isEmpty(record.getAccountNumber()) ? record.getAccountNumber() : "未绑定");
                                bankCard = record;
                                return;
                            }
                        } else if (record.getBankName().equals("微信")) {
                            if (!isAlipay) {
                                name.setText("微信");
                                iv_pay.setImageResource(R.mipmap.wxp);
                                number.setText(!TextUtils.isEmpty(record.getAccountNumber()) ? record.getAccountNumber() : "未绑定");
                                bankCard = record;
                                return;
                            }
                        }
                    }
                    List<BankCard.RecordsBean> records = new ArrayList<>();
                    BankCard.RecordsBean alipayRecord = new BankCard.RecordsBean();
                    alipayRecord.setBankName("支付宝");
                    iv_pay.setImageResource(R.mipmap.ima_ailipay);
                    alipayRecord.setAccountNumber("未绑定");
                    records.add(alipayRecord);
                    BankCard.RecordsBean wechatRecord = new BankCard.RecordsBean();
                    wechatRecord.setBankName("微信");
                    iv_pay.setImageResource(R.mipmap.wxp);
                    wechatRecord.setAccountNumber("未绑定");
                    records.add(wechatRecord);
                    // These labels and the icon set next reflect isAlipay. That icon call runs
                    // after the earlier ones, so it decides which icon shows.
                    name.setText(isAlipay ? "支付宝" : "微信");
                    iv_pay.setImageResource(isAlipay ? R.mipmap.ima_ailipay : R.mipmap.wxp);
                    number.setText("未绑定");
                } else {
                    // No accounts exist, so bank gets two placeholder records marked "未绑定" for
                    // edit to pass on. bankCard is not touched, so on first load it stays null and
                    // confirm asks for an account.
                    List<BankCard.RecordsBean> records = new ArrayList<>();

                    BankCard.RecordsBean alipayRecord = new BankCard.RecordsBean();
                    alipayRecord.setBankName("支付宝");
                    iv_pay.setImageResource(R.mipmap.ima_ailipay);
                    alipayRecord.setAccountNumber("未绑定");
                    records.add(alipayRecord);

                    BankCard.RecordsBean wechatRecord = new BankCard.RecordsBean();
                    wechatRecord.setBankName("微信");
                    iv_pay.setImageResource(R.mipmap.wxp);
                    wechatRecord.setAccountNumber("未绑定");
                    records.add(wechatRecord);

                    bank.setRecords(records);

                    number.setText("未绑定");
                    if (isAlipay) {
                        name.setText("支付宝");
                        iv_pay.setImageResource(R.mipmap.ima_ailipay);
                    } else {
                        name.setText("微信");
                        iv_pay.setImageResource(R.mipmap.wxp);
                    }
                }
                break;
            case 3:
                // On success the result panel replaces the form.
                linCg.setVisibility(View.VISIBLE);
                linTx.setVisibility(View.GONE);
                // Publishes the balance left after withdrawing. For example, 100.0 available and
                // "30" entered posts 70.0.
                EventBus.getDefault().post(new CurrencyEvent<>(ktPrice - Double.valueOf(price), 20002));
                break;
            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    koukuanbili = jsonObject.getString("value");
                    // The tip shows the raw percentage string, for example "5" gives a 5% notice.
                    tv_tishi.setText("温馨提示:平台需收取" + jsonObject.getString("value") + "%用于宣传推广");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On bad JSON the tip is cleared. koukuanbili keeps its earlier value, which
                    // is empty on first load, so the fee then reads 0.
                    tv_tishi.setText("");
                }
                break;
        }
        // Reached for every code except the early return in the account loop.
        super.getOnSuccess(json, what);
    }

    @OnClick({R.id.m_card, R.id.confirm, R.id.done, R.id.all_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_money:
                money.setText("");
                // Fills the field with the whole available balance, for example 120.5 becomes
                // "120.5".
                money.setText(String.valueOf(ktPrice));
                break;
            case R.id.confirm:
                price = money.getText().toString();
                // Checks run in order: empty amount, amount above the balance, no account
                // selected. An amount equal to the balance passes.
                if (stringIsEmpty(price)) {
                    showInfo("请输入提现金额");
                    return;
                }
                if (Double.valueOf(price) > ktPrice) {
                    showInfo("请输入正确的金额");
                    return;
                }
                if (bankCard == null) {
                    showInfo("请选择银行卡");
                    return;
                }
                String fee = "0";
                if (!TextUtils.isEmpty(koukuanbili)) {
                    // The fee is percentage / 100 times the amount, at 2 decimals. For example,
                    // "5" and amount "200" give 0.05 × 200 = "10.00".
                    fee = MathUtils.strDiv(koukuanbili, "100", 2);
                    fee = MathUtils.strMul2(price, fee, 2);
                }
                // Only the right-hand button has a listener. The application is posted after the
                // user confirms the fee.
                ConfirmDialog.showDialog(this, "提示", "需扣除宣传推广费" + fee + "元", "取消", "确定", null, new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        // The amount sent is price as captured at confirm time. Its result arrives
                        // as code 3.
                        post(HttpCent.shopApply(TiXianActivity.this, bankCard.getId(), Double.valueOf(price)), false, 3);
                    }
                });
                break;
            case R.id.done:
                finish();
                break;
            case R.id.m_card:
                // The popup reports back through wx, zfb or edit.
                bindPopup.showPopupWindow();
                break;
        }
    }

    @Subscribe
    public void Event(CurrencyEvent<BankCard.RecordsBean> event) {
        switch (event.getWhat()) {
            case 20000:
                bankCard = event.getData();
                if (!stringIsEmpty(bankCard.getBankName())) {
                    choose_card.setVisibility(View.VISIBLE);
                    add_card.setVisibility(View.GONE);
                    name.setText(bankCard.getBankName());
                    number.setText(bankCard.getAccountNumber());
                } else {
                    choose_card.setVisibility(View.GONE);
                    add_card.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void wx() {
        isAlipay = false;
        getData();
    }

    @Override
    public void zfb() {
        isAlipay = true;
        getData();
    }

    @Override
    public void edit() {
        Intent intent = new Intent(this, ChoosePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("baidu", bank);
        bundle.putString("data", "支付宝");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe
    public void Event(EventBusUtils<String> event) {
        switch (event.getWhat()) {
            case 10003:
                getData();
                break;
        }
    }
}
