/*
 * Shows each GoodsType as one text row with its label, reusing inflated rows through a holder
 * stored in the view's tag.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.GoodsType;

import java.util.List;

/**
 * 商品标签列表，每行一个标签名
 */
public class ChooseTypeAdapter extends MyBaseAdapter<GoodsType> {

    public ChooseTypeAdapter(Context context, List<GoodsType> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The label view is looked up only when a row is first inflated. After that the holder in
        // the tag is reused, so recycled rows need no view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_type, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_type_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.label.setText(dataList.get(position).getLabel());
        return convertView;
    }

    class ViewHolder {
        TextView label;
    }
}
