/*
 * Builds each row of the withdrawal-account list from a BankCard.RecordsBean, reusing inflated
 * rows through a ViewHolder stored in the view's tag. The icon is chosen from the bank name, and
 * empty name or account fields are replaced before display.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.BankCard;

import java.util.List;

/**
 * 提现账户列表：图标（支付宝 / 微信）、账户类型、户名和账号
 */
public class BankCardListAdapter extends MyBaseAdapter<BankCard.RecordsBean> {

    public BankCardListAdapter(Context context, List<BankCard.RecordsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four views are looked up once; recycled rows return the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bank_card, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_bank_icon);
            holder.bankName = (TextView) convertView.findViewById(R.id.item_bank_name);
            holder.userName = (TextView) convertView.findViewById(R.id.item_bank_user);
            holder.number = (TextView) convertView.findViewById(R.id.item_bank_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCard.RecordsBean card = dataList.get(position);
        // The bank name must match exactly. Any other value, including null, hides the icon, so a
        // recycled row does not keep the previous row's image.
        if ("支付宝".equals(card.getBankName())) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.mipmap.ima_ailipay);
        } else if ("微信".equals(card.getBankName())) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.mipmap.wxp);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.bankName.setText(card.getBankName());
        // An empty or null name shows nothing, and an empty account number shows "未绑定".
        holder.userName.setText(TextUtils.isEmpty(card.getName()) ? "" : card.getName());
        holder.number.setText(TextUtils.isEmpty(card.getAccountNumber()) ? "未绑定" : card.getAccountNumber());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView bankName;
        TextView userName;
        TextView number;
    }
}
