/*
 * Fills a grid of purchasable delivery cards from TradeCardBean, one item_trade_card cell per
 * bean, showing the name, the price with the yuan unit, and valid days plus use count. The cell at
 * choosePosition gets the selected background and every other cell gets the normal one.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.TradeCardBean;

import java.util.List;

/**
 * 在售配送卡的格子：卡名、价格、有效天数和次数，choosePosition 那一格显示为选中
 */
public class TradeCardAdapter extends BaseAdapter {
    private List<TradeCardBean> list;
    private Context context;
    /**
     * Index of the highlighted cell, set only in the constructor. A value outside 0 to count-1,
     * such as -1, leaves every cell unselected.
     */
    private int choosePosition;

    public TradeCardAdapter(List<TradeCardBean> list, Context context, int choosePosition) {
        this.list = list;
        this.context = context;
        this.choosePosition = choosePosition;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_card, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_card_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_card_price);
            holder.describe = (TextView) convertView.findViewById(R.id.item_card_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TradeCardBean bean = list.get(position);
        holder.name.setText(bean.getCardName());
        holder.price.setText(bean.getPrice() + "元");
        // For example, useDay 30 and useNum 10 give "30天10次".
        holder.describe.setText(bean.getUseDay() + "天" + bean.getUseNum() + "次");
        // The background is set in both cases because cells are recycled. For example, with
        // choosePosition 1, a view reused from cell 1 for cell 3 is reset to the normal
        // background.
        convertView.setBackgroundResource(position == choosePosition ? R.drawable.views_card_selected : R.drawable.views_card_normal);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView price;
        TextView describe;
    }
}
