/*
 * Supplies one list row per Integer in list, inflating item_size and showing that integer in the
 * row's number text. Each row view carries a ViewHolder in its tag, so recycled rows skip the
 * child-view lookups.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.GoodsSizeParam;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsSizeAdapter extends BaseAdapter {
    private Context context;// 上下文
    private List<Integer> list;
    private List<GoodsSizeParam> paramList = new ArrayList<GoodsSizeParam>();

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing rather than failing before
        // any data is given.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id moves to another entry when entries are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a brand-new row is inflated and searched for its children; a recycled row already
        // has its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_size, null);
            holder.sizeNum = (TextView) convertView.findViewById(R.id.item_size_num);
            holder.sizeDel = (TextView) convertView.findViewById(R.id.item_size_del);
            holder.etName = (EditText) convertView.findViewById(R.id.et_item_size_name);
            holder.etPrice = (EditText) convertView.findViewById(R.id.et_item_size_price);
            holder.etNums = (EditText) convertView.findViewById(R.id.et_item_size_nums);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.valueOf is needed because passing the int straight to setText would pick the
        // resource-id overload.
        holder.sizeNum.setText(String.valueOf(list.get(position)));
        holder.sizeDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * Caches the row's five child views so getView finds them once per inflated row.
     */
    class ViewHolder {
        TextView sizeNum;
        TextView sizeDel;
        EditText etName;
        EditText etPrice;
        EditText etNums;
    }

}
