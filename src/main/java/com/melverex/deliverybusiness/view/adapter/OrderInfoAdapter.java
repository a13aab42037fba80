/*
 * Binds the goods of one PSZOrder to item_order_goods rows, showing the name, an optional size,
 * the quantity as "x" plus the count, and a subtotal worked out from price and count. Each row is
 * inflated once, and its TextViews are cached in a ViewHolder stored as the view tag, so recycled
 * rows skip findViewById.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.utils.MathUtils;

import java.util.List;

/**
 * 订单详情里的商品：名称、规格、数量和小计（单价 × 数量）
 */
public class OrderInfoAdapter extends MyBaseAdapter<PSZOrder.GoodsListBean> {

    public OrderInfoAdapter(Context context, List<PSZOrder.GoodsListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a fresh row; a recycled row already carries its ViewHolder
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_goods, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_goods_name);
            holder.size = (TextView) convertView.findViewById(R.id.item_goods_size);
            holder.num = (TextView) convertView.findViewById(R.id.item_goods_num);
            holder.price = (TextView) convertView.findViewById(R.id.item_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PSZOrder.GoodsListBean goods = dataList.get(position);
        holder.name.setText(goods.getGoodsName());
        // Visibility is set in both branches because a recycled row may come from an item whose
        // size was hidden.
        if (TextUtils.isEmpty(goods.getSizeName())) {
            holder.size.setVisibility(View.GONE);
        } else {
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(goods.getSizeName());
        }
        holder.num.setText("x" + goods.getNum());
        // Price and count go to MathUtils.strMul2 as decimal strings, with 2 as the last argument,
        // and the result gets the yuan sign in front. For example, price 3.5 and count 2 are
        // passed as "3.5" and "2".
        holder.price.setText("￥" + MathUtils.strMul2(String.valueOf(goods.getPrice()), String.valueOf(goods.getNum()), 2));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView size;
        TextView num;
        TextView price;
    }
}
