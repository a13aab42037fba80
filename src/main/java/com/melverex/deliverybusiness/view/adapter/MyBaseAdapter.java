/*
 * Base for list adapters that keep a reference to the caller's list rather than a copy, so a page
 * edits that same list and calls notifyDataSetChanged to refresh. Subclasses write only getView
 * and read dataList and getContext; the count, item, id and view-type bookkeeping lives here.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表 Adapter 的基类：持有传入的数据列表本身（不复制），页面改动同一个列表后 notifyDataSetChanged 即可刷新。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> dataList;
    /**
     * 条目的布局种类数（getViewTypeCount），默认 1。子类按 getItemViewType 返回 0 到 viewTypeCount-1。
     */
    protected int viewTypeCount = 1;

    public MyBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when rows are inserted or
        // removed.
        return position;
    }

    /**
     * 设置条目的布局种类数，至少为 1。
     */
    public void setViewTypeCount(int viewTypeCount) {
        // Values below 1 are raised to 1; for example, 0 or -3 become 1. ListView reads
        // getViewTypeCount when the adapter is attached, so call this before setAdapter.
        this.viewTypeCount = Math.max(1, viewTypeCount);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // The cast works only when the adapter was built with an Activity as its context.
        return (Activity) context;
    }
}
