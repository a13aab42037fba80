/*
 * Binds finished PSZOrder rows to the same item_order layout. It uses PSZOrderAdapter.OrderHolder
 * for the common fields and writes the completion time into the extra line.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.PSZOrder;

import java.util.List;

/**
 * 已完成订单列表，行布局同配送中列表，附加行显示成交时间
 */
public class YWCOrderAdapter extends MyBaseAdapter<PSZOrder> {

    public YWCOrderAdapter(Context context, List<PSZOrder> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PSZOrderAdapter.OrderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, null);
            holder = new PSZOrderAdapter.OrderHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag cast relies on every recycled view coming from this adapter's own item_order
            // inflation, which always sets an OrderHolder tag.
            holder = (PSZOrderAdapter.OrderHolder) convertView.getTag();
        }
        PSZOrder order = dataList.get(position);
        holder.show(order);
        // 取消的订单没有成交时间
        holder.extra.setText("成交时间: " + (TextUtils.isEmpty(order.getCompleteTime()) ? "暂无" : order.getCompleteTime()));
        return convertView;
    }
}
