/*
 * Binds in-delivery PSZOrder rows to item_order through OrderHolder, which YWCOrderAdapter also
 * uses. getView inflates or recycles a row, lets OrderHolder.show fill the shared fields, then
 * writes the extra line with the courier's name and phone. OrderHolder is static and
 * package-visible, so other adapters can build it from their own item_order view. statusText turns
 * status and isEvaluate into the label.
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

import java.util.List;

/**
 * 配送中订单列表。行布局 item_order 与待评价、已完成两个列表共用（见 OrderHolder），
 * 这里的附加行显示配送员
 */
public class PSZOrderAdapter extends MyBaseAdapter<PSZOrder> {

    public PSZOrderAdapter(Context context, List<PSZOrder> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, null);
            holder = new OrderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        PSZOrder order = dataList.get(position);
        holder.show(order);
        // extra is written on every bind, including the no-courier case, so a recycled row never
        // keeps the previous order's courier.
        if (order.getDistributionUser() != null) {
            holder.extra.setText("配送员：" + order.getDistributionUser().getName() + "  " + order.getDistributionUser().getPhone());
        } else {
            holder.extra.setText("配送员：暂无配送人员");
        }
        return convertView;
    }

    /**
     * item_order 的控件：订单编号、状态、下单时间、收货人、地址、商品、件数和金额，外加一行由各列表自填的 extra
     */
    static class OrderHolder {
        TextView orderNum;
        TextView status;
        TextView time;
        TextView receiver;
        TextView address;
        TextView goods;
        TextView price;
        TextView extra;

        OrderHolder(View view) {
            // Looks up all eight views once per inflated row; the view must come from item_order,
            // or findViewById leaves these fields null.
            orderNum = (TextView) view.findViewById(R.id.item_order_num);
            status = (TextView) view.findViewById(R.id.item_order_status);
            time = (TextView) view.findViewById(R.id.item_order_time);
            receiver = (TextView) view.findViewById(R.id.item_order_receiver);
            address = (TextView) view.findViewById(R.id.item_order_address);
            goods = (TextView) view.findViewById(R.id.item_order_goods);
            price = (TextView) view.findViewById(R.id.item_order_price);
            extra = (TextView) view.findViewById(R.id.item_order_extra);
        }

        void show(PSZOrder order) {
            orderNum.setText("订单编号 " + order.getOrderNum());
            status.setText(statusText(order));
            time.setText("下单时间: " + order.getCreatTime());
            // A null address still overwrites both lines with bare labels, so a recycled row is
            // cleared.
            if (order.getAddress() != null) {
                receiver.setText("收货人：" + order.getAddress().getName() + "  " + order.getAddress().getPhone());
                address.setText("收货地址：" + order.getAddress().getAddress());
            } else {
                receiver.setText("收货人：");
                address.setText("收货地址：");
            }
            // 与订单详情一样，数量为 0 的商品不显示
            StringBuilder names = new StringBuilder();
            // number counts units across all goods, not product lines.
            int number = 0;
            if (order.getGoodsList() != null) {
                // Builds the summary and the total in one pass, skipping counts of zero or less.
                // For example, A x2 with size "L", B x0 and C x1 give "A(L) x2，C x1" and a total
                // of 3. Items are joined with a full-width comma, and the size is added in
                // parentheses only when it is non-empty.
                for (PSZOrder.GoodsListBean bean : order.getGoodsList()) {
                    if (bean.getNum() <= 0) {
                        continue;
                    }
                    if (names.length() > 0) {
                        names.append("，");
                    }
                    names.append(bean.getGoodsName());
                    if (!TextUtils.isEmpty(bean.getSizeName())) {
                        names.append("(").append(bean.getSizeName()).append(")");
                    }
                    names.append(" x").append(bean.getNum());
                    number += bean.getNum();
                }
            }
            goods.setText(names.toString());
            // The amount is getOrderPrice as returned, labelled as merchant income; it is not
            // derived from the goods above.
            price.setText("共" + number + "件  商家收入 ￥" + order.getOrderPrice());
        }

        /**
         * 与订单详情相同的状态文字
         */
        static String statusText(PSZOrder order) {
            int status = order.getStatus();
            // Status 5 splits on isEvaluate: 1 gives the finished label, and any other value gives
            // the awaiting-review label. Statuses 1 to 4 map to awaiting acceptance, accepted,
            // awaiting pickup and in delivery. Every other value, including 0 and negatives, shows
            // as cancelled.
            if (status == 5) {
                return order.getIsEvaluate() == 1 ? "已完成" : "待评价";
            }
            switch (status) {
                case 1:
                    return "待接单";
                case 2:
                    return "已接单";
                case 3:
                    return "待取货";
                case 4:
                    return "配送中";
                default:
                    return "已取消";
            }
        }
    }
}
