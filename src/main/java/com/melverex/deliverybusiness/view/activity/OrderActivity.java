/*
 * Order management screen with four tabs. Tab 0 is a pull-to-refresh, paged list of waiting orders
 * kept in this activity, and tabs 1-3 are fragments created in fl_fragment on first use. initView
 * stores the shop id in the static shopId and registers with EventBus. initData shows tab 0 and
 * starts a refresh. Tag 1 responses reach getOnSuccess, and getOnFinish stops both loading
 * animations. Order events reload the list from page 1 and rebuild every fragment already created.
 */
package com.melverex.deliverybusiness.view.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.PSZOrderAdapter;
import com.melverex.deliverybusiness.view.fragment.DPJFragment;
import com.melverex.deliverybusiness.view.fragment.PSZFragment;
import com.melverex.deliverybusiness.view.fragment.YWCFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单管理：待接单列表在本页，配送中、待评价、已完成是各自的 fragment。
 * 店铺 id 从 "data" 传进来，放在 shopId 里给各 fragment 用。
 */
public class OrderActivity extends BaseActivity {

    /**
     * The field is static so the tab fragments can read it. It is overwritten each time initView
     * runs.
     */
    public static String shopId;

    private TextView[] tabs;
    private View flWait;
    private View flFragment;
    private TwinklingRefreshLayout waitRefresh;
    private ImageView waitEmpty;

    /**
     * Rows of the waiting list. The adapter is given this list and notified after getOnSuccess
     * changes it, and item clicks read it by position.
     */
    private List<PSZOrder> list = new ArrayList<>();
    private PSZOrderAdapter adapter;
    /**
     * page is 1-based and size is the number of rows per request. A refresh resets page to 1, and
     * a load-more increments it before calling getData.
     */
    private int page = 1;
    private int size = 15;

    // 下标 1-3 对应三个 fragment，用到时才创建
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab has been shown yet, so the first showTab(0) call is not skipped by the
     * same-tab check.
     */
    private int current = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        setTitle("订单管理");
        shopId = getIntent().getStringExtra("data");
        // Paired with the unregister call in onDestroy. Until then, CurrencyEvent posts reach
        // Event on the main thread.
        EventBus.getDefault().register(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_wait), (TextView) findViewById(R.id.tv_tab_psz),
                (TextView) findViewById(R.id.tv_tab_dpj), (TextView) findViewById(R.id.tv_tab_ywc)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        flWait = findViewById(R.id.fl_wait);
        flFragment = findViewById(R.id.fl_fragment);
        waitRefresh = (TwinklingRefreshLayout) findViewById(R.id.wait_refresh);
        waitEmpty = (ImageView) findViewById(R.id.wait_empty);
        ListView listView = (ListView) findViewById(R.id.wait_list);

        adapter = new PSZOrderAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(OrderActivity.this, OrderInfoActivity.class).putExtra("type", "待接单").putExtra("order", list.get(position)));
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745d5c);
        waitRefresh.setHeaderView(headerView);
        waitRefresh.setBottomView(new LoadingView(this));
        // getOnSuccess reads page to decide whether to replace the list or append to it.
        waitRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page += 1;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        showTab(0);
        // No direct getData call is made here; the first page is requested through the refresh
        // listener.
        waitRefresh.startRefresh();
    }

    /**
     * 待接单列表，tag 1。
     */
    private void getData() {
        get(HttpCent.waitingList(this, shopId, page, size), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int tag) {
        if (tag == 1) {
            // 第 1 页替换列表，之后的页接在后面
            if (page == 1) {
                list.clear();
            }
            List<PSZOrder> otherList = MyGsonUtils.getBeanListData(data, new TypeToken<List<PSZOrder>>() {
            });
            list.addAll(otherList);
            // The empty image depends on the whole list, not on the page just loaded. For example,
            // if page 2 returns nothing after page 1 had rows, the image stays hidden.
            waitEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        super.getOnSuccess(data, tag);
    }

    @Override
    public void getOnFinish() {
        // Both animations are stopped because this callback cannot tell whether the request came
        // from a refresh or from a load-more.
        waitRefresh.finishRefreshing();
        waitRefresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity against the four tabs. Views that are not tabs
        // still go on to the base class.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
        super.onClick(v);
    }

    /**
     * 0 待接单（本页列表），1 配送中，2 待评价，3 已完成。
     */
    private void showTab(int index) {
        // A click on the tab already shown does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.text_dark));
        }
        flWait.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        flFragment.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The loop starts at 1 because slot 0 never holds a fragment. Every created fragment
        // except the target is hidden, so for index 0 all of them are hidden.
        for (int i = 1; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (index > 0) {
            // The first visit adds the fragment; later visits only show it, so each fragment keeps
            // its view between tab switches.
            if (fragments[index] == null) {
                fragments[index] = newFragment(index);
                transaction.add(R.id.fl_fragment, fragments[index]);
            } else {
                transaction.show(fragments[index]);
            }
        }
        transaction.commit();
    }

    /**
     * showTab passes only 1-3 here. Index 3, and any value other than 1 or 2, falls to the default
     * case.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new PSZFragment();
            case 2:
                return new DPJFragment();
            default:
                return new YWCFragment();
        }
    }

    /**
     * 20005 订单被接单或取消，20006 来了新订单：待接单列表回到第 1 页重新加载，
     * 已打开的 fragment 重建视图，各自从第 1 页重新加载。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrencyEvent<Object> event) {
        switch (event.getWhat()) {
            case 20005:
            case 20006:
                // Resetting to page 1 makes getOnSuccess clear the list before it adds the
                // reloaded rows.
                page = 1;
                getData();
                // 先执行完拆下再装回：放在一起执行时框架的 FragmentManager 不会重建视图
                FragmentTransaction detach = getFragmentManager().beginTransaction();
                FragmentTransaction attach = getFragmentManager().beginTransaction();
                for (int i = 1; i < fragments.length; i++) {
                    if (fragments[i] != null) {
                        // Each created fragment goes into both transactions. Detaching tears down
                        // its view, and attaching creates the view again.
                        detach.detach(fragments[i]);
                        attach.attach(fragments[i]);
                    }
                }
                // State-loss commits let this run while the activity is stopped, when a plain
                // commit would throw.
                detach.commitAllowingStateLoss();
                getFragmentManager().executePendingTransactions();
                attach.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
