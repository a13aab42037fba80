/*
 * Lets the user search one shop's goods by name, then open or delete a listed good. initView takes
 * the shop id from the "data" extra and ties the adapter to the shared goodList. Tapping the
 * search button sends request code 1, and reply 1 refills goodList in place. The adapter calls
 * back with positions into that same list: upDown opens the details screen, and delete sends
 * request code 2. Reply 2 broadcasts an event and closes the screen.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.ShopGoodsListModel;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.GoodManageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchGoodsActivity extends BaseActivity implements GoodManageAdapter.AdapterClickListener {
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_search_goods)
    LinearLayout llSearchGoods;
    @BindView(R.id.zwxx)
    ImageView zwxx;
    /**
     * Adapter-backed list that is mutated in place, never reassigned, so the adapter built in
     * initView keeps seeing current data and callback positions index into it.
     */
    private List<ShopGoodsListModel> goodList = new ArrayList<>();
    private GoodManageAdapter adapter;
    private String goodName = "";
    private String shopId;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void initView() {
        Tools.initBar(this, llSearchGoods);
        hideTitleBar();
        // getStringExtra returns null when the starter passed no "data" extra, and that null would
        // then be sent with every search.
        shopId = getIntent().getStringExtra("data");
        adapter = new GoodManageAdapter(getContext(), goodList);
        listView.setAdapter(adapter);
        adapter.setAdapterClickListener(this);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back, R.id.message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Hides the soft keyboard tied to the search field before finishing, so it does
                // not stay open over the previous screen.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
                finish();
                break;
            case R.id.message:
                // Only an exactly empty field is rejected; text made only of spaces passes and is
                // sent as the name.
                if ("".equals(tvSearch.getText().toString())) {
                    showInfo("请输入商品名称");
                    return;
                }
                goodName = tvSearch.getText().toString();
                getData();
                break;
        }
    }

    /**
     * Request code 1 routes the reply to the list branch of getOnSuccess, using the shop id and
     * the last searched name.
     */
    private void getData() {
        get(HttpCent.getShopGoods(this, shopId, goodName), true, 1);
    }

    @Override
    public void getOnSuccess(String result, int reqCode) {
        switch (reqCode) {
            case 1:
                // Clearing before addAll makes each search replace the previous results instead of
                // appending to them.
                goodList.clear();
                List<ShopGoodsListModel> list = MyGsonUtils.getBeanListData(result, new TypeToken<List<ShopGoodsListModel>>() {
                });
                goodList.addAll(list);
                // The placeholder image shows only when the reply held no goods; for example, 3
                // results hide it and 0 results show it.
                if (goodList.size() > 0) {
                    zwxx.setVisibility(View.GONE);
                } else {
                    zwxx.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;
            case 2:
                showInfo("商品已删除");
                // Posts event code 20004 on the default EventBus and closes the screen, so this
                // list is never refreshed after a deletion.
                EventBus.getDefault().post(new CurrencyEvent<>("", 20004));
                finish();
                break;
        }
        super.getOnSuccess(result, reqCode);
    }


    @Override
    public void upDown(int position) {
        startActivity(new Intent(this, GoodsInfoActivity.class).putExtra("good", goodList.get(position)));
    }

    /**
     * Sends request code 2 with the id of the good at that position; its reply goes to the delete
     * branch of getOnSuccess.
     */
    @Override
    public void delete(int position) {
        get(HttpCent.deleteGoods(this, goodList.get(position).getShopGoods().getId()), true, 2);
    }
}
