/*
 * Form for adding a bank card. onClick trims the three fields, stops with a prompt at the first
 * empty one, and posts the add request with id 0 and tag 1. When tag 1 succeeds, getOnSuccess
 * shows a toast, posts CurrencyEvent 20001 on EventBus so the card list reloads, and finishes the
 * page.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.View;
import android.widget.EditText;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.presenter.HttpCent;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡：成功后发 20001 让银行卡列表重新加载。
 */
public class AddBankCardActivity extends BaseActivity {

    private EditText etName;
    private EditText etBankName;
    private EditText etCardNumber;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initView() {
        setTitle("添加银行卡");
        etName = (EditText) findViewById(R.id.et_name);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etCardNumber = (EditText) findViewById(R.id.et_card_number);
        // Only the commit button is wired here; the back icon was wired by BaseActivity.
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 新卡，没有要加载的数据
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Values are trimmed before sending, so surrounding spaces never reach the request.
            String name = etName.getText().toString().trim();
            String bankName = etBankName.getText().toString().trim();
            String cardNumber = etCardNumber.getText().toString().trim();
            if (stringIsEmpty(name)) {
                showInfo("请输入持卡人姓名");
                return;
            }
            if (stringIsEmpty(bankName)) {
                showInfo("请输入开户银行");
                return;
            }
            if (stringIsEmpty(cardNumber)) {
                showInfo("请输入银行卡号");
                return;
            }
            // id 为 0 是新增
            post(HttpCent.getAddBank(this, cardNumber, bankName, name, 0), true, 1);
        }
        // Runs for every click after the commit branch, so the back icon still reaches
        // BaseActivity and finishes the page.
        super.onClick(v);
    }

    @Override
    public void getOnSuccess(String data, int tag) {
        if (tag == 1) {
            showInfo("添加成功");
            EventBus.getDefault().post(new CurrencyEvent<>("", 20001));
            finish();
        }
        // The base method only logs, and it runs for every tag.
        super.getOnSuccess(data, tag);
    }
}
