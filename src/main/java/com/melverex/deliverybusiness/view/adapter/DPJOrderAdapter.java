/*
 * Lists orders awaiting review using PSZOrderAdapter's row layout and OrderHolder, then sets the
 * holder's extra line to the formatted send time.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.utils.MyTimeUtils;

import java.util.List;

/**
 * 待评价订单列表，行布局同配送中列表，附加行显示送达时间
 */
public class DPJOrderAdapter extends MyBaseAdapter<PSZOrder> {

    public DPJOrderAdapter(Context context, List<PSZOrder> list) {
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
            holder = (PSZOrderAdapter.OrderHolder) convertView.getTag();
        }
        PSZOrder order = dataList.get(position);
        // extra is set after show on every bind, recycled rows included, so the row shows this
        // order's send time.
        holder.show(order);
        holder.extra.setText("送达时间: " + MyTimeUtils.getDate(order.getSendTime()));
        return convertView;
    }
}
