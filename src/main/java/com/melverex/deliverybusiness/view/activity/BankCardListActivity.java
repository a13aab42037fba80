/*
 * Shows bank cards in a list and hands back the tapped one: the click posts that record on
 * EventBus as what 20000 and closes the screen. The title's right button opens
 * AddBankCardActivity. An event with what 20001 reloads the list. Each load requests the same page
 * and size, and replaces the list contents.
 */
package com.melverex.deliverybusiness.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.BankCard;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.BankCardListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankCardListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    private BankCardListAdapter adapter;
    /**
     * Neither value changes in this class, so every request asks for page 1 with 15 records.
     */
    private int size = 15;
    private int page = 1;
    private List<BankCard.RecordsBean> bankCardList = new ArrayList<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    public void initView() {
        setTitle("选择银行卡");
        showTitleRightBt("添加", this);
        EventBus.getDefault().register(this);
        // The adapter is built on bankCardList itself, so clearing and refilling that list and
        // then notifying is what updates the view.
        adapter = new BankCardListAdapter(this, bankCardList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bankCardList directly, the same list the adapter shows.
                EventBus.getDefault().post(new CurrencyEvent<>(bankCardList.get(position), 20000));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        get(HttpCent.getBank(this, page, size), true, 1);
    }

    @Override
    public void getOnSuccess(String bean, int where) {
        // Cleared before filling, so a reload replaces the cards instead of adding to them. where
        // is not checked, since request 1 is the only one made here.
        bankCardList.clear();
        BankCard card = MyGsonUtils.getBeanByJson(bean,BankCard.class);
        bankCardList.addAll(card.getRecords());
        adapter.notifyDataSetChanged();
        super.getOnSuccess(bean, where);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_right){
            startNewActivity(AddBankCardActivity.class);
        }
        super.onClick(v);
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {
            case 20001:
                // Reloads 100 ms after the event rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 100);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
