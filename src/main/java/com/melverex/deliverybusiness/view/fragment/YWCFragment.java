/*
 * Pages through one shop's completed orders with pull-to-refresh and load-more. initView prepares
 * the adapter, row clicks and the refresh listener, and initData starts the first refresh. Each
 * callback updates page and calls getData, whose tag 1 reply is handled in getOnSuccess. There,
 * page decides whether the rows are replaced or extended, and getOnFinish closes whichever
 * indicator is running.
 */
package com.melverex.deliverybusiness.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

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
import com.melverex.deliverybusiness.view.activity.OrderActivity;
import com.melverex.deliverybusiness.view.activity.OrderInfoActivity;
import com.melverex.deliverybusiness.view.adapter.YWCOrderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单的 已完成 frg
 */
public class YWCFragment extends BaseFragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.zwxx)
    ImageView zwxx;
    /**
     * This same list backs the adapter, and it is changed only in place before
     * notifyDataSetChanged is called.
     */
    private List<PSZOrder> list = new ArrayList<>();
    private YWCOrderAdapter adapter;
    /**
     * Counting starts at 1. Refresh sets it to 1 and load-more adds 1 before fetching.
     */
    private int page = 1;
    /**
     * Twenty orders are requested per page here, more than the other order tabs ask for.
     */
    private int size = 20;

    @Override
    protected int getLayout() {
        return R.layout.fragment_d_j_d;
    }

    @Override
    protected void initView(View view) {
        adapter = new YWCOrderAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        adapter.setViewTypeCount(3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes list directly. The order must be Serializable for
                // the cast to succeed when it is put in the Intent.
                startActivity(new Intent(getActivity(), OrderInfoActivity.class).putExtra("type", "已完成").putExtra("order", (Serializable) list.get(position)));
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745d5c);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The fetched page is appended, so 20 rows from page 1 plus 5 from page 2 make 25.
                page += 1;
                getData();
            }

        });
    }

    public void getData() {
        get(HttpCent.completed(getActivity(), OrderActivity.shopId, page, size), true, 1);
    }

    @Override
    protected void initData() {
        // This relies on the listener set in initView, since starting the refresh calls onRefresh,
        // which loads page 1.
        refresh.startRefresh();
    }

    @Override
    public void getOnSuccess(String data, int tag) {
        if (tag == 1) {
            // Clearing waits until page 1 has arrived, so the previous rows remain on screen while
            // it loads.
            if (page == 1) {
                list.clear();
            }
            List<PSZOrder> otherList = MyGsonUtils.getBeanListData(data, new TypeToken<List<PSZOrder>>() {
            });
            list.addAll(otherList);
            if (list.size() > 0) {
                zwxx.setVisibility(View.GONE);
            } else {
                zwxx.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        super.getOnSuccess(data, tag);
    }

    @Override
    protected void onMyOnclick(View v) {

    }

    @Override
    public void getOnFinish() {
        // Both indicators are stopped because no field records whether a refresh or a load-more is
        // pending.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Subscribe
    public void Event(CurrencyEvent<String> currencyEvent) {
        currencyEvent.getWhat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
