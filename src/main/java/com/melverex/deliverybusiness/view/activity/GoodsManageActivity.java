/*
 * Lists one shop's goods with pull-to-refresh and paged load-more. It loads data through the base
 * class's get call, whose result comes back in getOnSuccess under a numeric tag. Tag 1 is a page
 * of goods, and tag 2 is a delete, which triggers a full reload. The page counter is shared by the
 * refresh listener, the success and error handlers and getData. An EventBus event with code 20004
 * also forces a reload, and taps on an item open its detail screen or delete it by list position.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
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
import org.greenrobot.eventbus.Subscribe;

public class GoodsManageActivity extends BaseActivity implements GoodManageAdapter.AdapterClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    private GoodManageAdapter adapter;
    /**
     * This list is the same instance the adapter was given, so it is changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<ShopGoodsListModel> list = new ArrayList<>();
    private String shopId = "";
    /**
     * The page is 1-based. Refresh resets it to 1 and each load-more moves it up one before the
     * request is sent.
     */
    private int page = 1;
    private int pageSize = 15;
    @BindView(R.id.zwxx)
    ImageView zwxx;
    @BindView(R.id.ll_search_goods)
    LinearLayout llSearchGoods;
    @BindView(R.id.tv_search)
    EditText tvSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_manage;
    }

    @Override
    public void initView() {
        // The status bar is set up against the search bar because the normal title bar is hidden
        // on the next line.
        Tools.initBar(this , llSearchGoods);
        hideTitleBar();
        // shopId comes from the "data" extra. It is sent with every goods request and passed on to
        // the add and search screens.
        shopId = getIntent().getStringExtra("data");
        // Registration here is paired with unregister in onDestroy, so events stop reaching this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        refresh.setBottomView(bottomView);
        // Both callbacks set the page before getData, because getData reads the page field at call
        // time.
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        adapter = new GoodManageAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setAdapterClickListener(this);
    }

    /**
     * The tag 1 sends this response to the paging branch of getOnSuccess. The empty string is
     * passed as the third request argument.
     */
    private void getData() {
        get(HttpCent.getShopGoods(this, shopId, "", page, pageSize), true, 1);
    }

    @Override
    public void initData() {
        // The first load happens by starting a refresh, which goes through onRefresh with page set
        // to 1, not through a direct getData call.
        refresh.startRefresh();
    }

    @Override
    public void getOnSuccess(String result, int where) {
        switch (where) {
            case 1:
                // Both animations are stopped because the same tag serves refresh and load-more,
                // and this branch does not know which one ran.
                refresh.finishLoadmore();
                refresh.finishRefreshing();
                // Only page 1 starts the list over. For example, after two load-mores page is 3,
                // and a pull-down sets it back to 1, so the list is cleared before the fresh rows
                // are added.
                if (page == 1)
                    list.clear();
                List<ShopGoodsListModel> listData = MyGsonUtils.getBeanListData(result, new TypeToken<List<ShopGoodsListModel>>() {
                });
                list.addAll(listData);
                // The zwxx image is shown only when the combined list is empty, not when just the
                // latest page came back empty.
                if (list.size() > 0) {
                    zwxx.setVisibility(View.GONE);
                } else {
                    zwxx.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;
            // Tag 2 is a finished delete. It starts a refresh so the list is rebuilt from page 1,
            // not edited locally.
            case 2:
                refresh.startRefresh();
                break;
        }
        super.getOnSuccess(result, where);
    }

    @Override
    public void getOnError(String msg, int where) {
        // A failed load-more asks for the same page again next time.
        if (where == 1 && page > 1) {
            page--;
        }
        super.getOnError(msg, where);
    }

    @Override
    public void getOnFinish() {
        // Stops both animations whatever the outcome, so an error does not leave a spinner
        // running.
        refresh.finishLoadmore();
        refresh.finishRefreshing();
        super.getOnFinish();
    }

    @OnClick({R.id.back, R.id.message, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.message:
                startNewActivity(AddGoodsActivity.class, String.valueOf(shopId));
                break;
            case R.id.tv_search:
                startNewActivity(SearchGoodsActivity.class, shopId);
                break;
        }
    }

    @Subscribe
    public void Event(CurrencyEvent<Double> event) {
        switch (event.getWhat()) {
            // Code 20004 reloads the list after a 100 ms delay on the current thread's Handler, by
            // posting a refresh, not by calling getData directly.
            case 20004:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.startRefresh();
                    }
                } , 100);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void upDown(int p) {
        // The whole list item at position p is passed as the "good" extra to GoodsInfoActivity.
        startActivity(new Intent(this , GoodsInfoActivity.class).putExtra("good" , list.get(p)));
    }

    /**
     * The delete uses the goods id of item p with tag 2, and its success triggers the reload
     * above.
     */
    @Override
    public void delete(int p) {
        get(HttpCent.deleteGoods(this , list.get(p).getShopGoods().getId()) , true , 2);
    }
}
