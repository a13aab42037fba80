/*
 * Binds RecordsBean records to item_search_package rows for the package search list. It does not
 * extend MyBaseAdapter but follows the same pattern: it keeps the caller's list by reference,
 * caches the six TextViews in a ViewHolder on the row tag, and maps the numeric status through
 * statusText.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.RecordsBean;

import java.util.List;

/**
 * 查包裹列表：每行一张配送订单，显示订单编号、下单时间、状态、寄件 / 收件地址和运费
 */
public class SearchPackageDisAdapter extends BaseAdapter {
    private List<RecordsBean> list;
    private Context context;

    public SearchPackageDisAdapter(List<RecordsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are only reached with a non-null
        // list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_package, null);
            holder.orderNum = (TextView) convertView.findViewById(R.id.item_package_order_num);
            holder.status = (TextView) convertView.findViewById(R.id.item_package_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_package_time);
            holder.start = (TextView) convertView.findViewById(R.id.item_package_start);
            holder.end = (TextView) convertView.findViewById(R.id.item_package_end);
            holder.price = (TextView) convertView.findViewById(R.id.item_package_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, so recycled rows carry nothing over from the
        // previous record. The order number shown is the value of getPayNum.
        RecordsBean bean = list.get(position);
        holder.orderNum.setText("订单编号 " + bean.getPayNum());
        holder.status.setText(statusText(bean.getStatus()));
        holder.time.setText("下单时间: " + bean.getCreateTime());
        // Sender and receiver lines each join name and address with two spaces after the 寄 or 收
        // prefix.
        holder.start.setText("寄: " + bean.getStartName() + "  " + bean.getStartAddress());
        holder.end.setText("收: " + bean.getEndName() + "  " + bean.getEndAddress());
        holder.price.setText("￥" + bean.getOrderPrice());
        return convertView;
    }

    /**
     * 与包裹详情页相同的状态文字：0 未支付，1、3 配送中，4 已取货，5 已送达，6 已取消，其余不显示
     */
    private String statusText(int status) {
        // Status 2 has no case, so it falls to the default along with any unknown value and shows
        // an empty label; the empty string also clears a recycled row's old status.
        switch (status) {
            case 0:
                return "未支付";
            case 1:
            case 3:
                return "配送中";
            case 4:
                return "已取货";
            case 5:
                return "已送达";
            case 6:
                return "已取消";
            default:
                return "";
        }
    }

    class ViewHolder {
        TextView orderNum;
        TextView status;
        TextView time;
        TextView start;
        TextView end;
        TextView price;
    }
}
