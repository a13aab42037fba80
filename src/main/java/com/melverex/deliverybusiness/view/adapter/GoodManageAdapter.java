/*
 * Renders each ShopGoodsListModel as a goods row from its inner Goods: first image, name, price,
 * stock and on-shelf state. The edit and delete buttons in each row report the row's position to
 * the AdapterClickListener set through setAdapterClickListener. With no listener set, the buttons
 * do nothing.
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
import com.melverex.deliverybusiness.model.entity.Goods;
import com.melverex.deliverybusiness.model.entity.ShopGoodsListModel;
import com.melverex.deliverybusiness.model.utils.ImageUtils;

import java.util.List;

/**
 * 商品管理列表：首图、名称、价格、库存、上下架状态，"编辑"交给 upDown，"删除"交给 delete
 */
public class GoodManageAdapter extends MyBaseAdapter<ShopGoodsListModel> {

    /**
     * This may stay null. Each click checks it at click time, so a listener set after the rows are
     * drawn still receives clicks.
     */
    private AdapterClickListener adapterClickListener;

    public GoodManageAdapter(Context context, List<ShopGoodsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_manage, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_goods_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_goods_price);
            holder.stock = (TextView) convertView.findViewById(R.id.item_goods_stock);
            holder.status = (TextView) convertView.findViewById(R.id.item_goods_status);
            holder.edit = (TextView) convertView.findViewById(R.id.item_goods_edit);
            holder.delete = (TextView) convertView.findViewById(R.id.item_goods_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Goods goods = dataList.get(position).getShopGoods();
        // goodsImg 为逗号分隔的多张图，列表只显示第一张
        String image = TextUtils.isEmpty(goods.getGoodsImg()) ? "" : goods.getGoodsImg().split(",")[0];
        ImageUtils.displayRoundedImage(image, holder.image, R.mipmap.xiangji);
        holder.name.setText(goods.getGoodsName());
        // Price and stock are shown as given, after the currency sign and "库存".
        holder.price.setText("￥" + goods.getGoodsPrice());
        holder.stock.setText("库存 " + goods.getStock());
        // Status 1 shows the on-shelf text in the main color; any other value shows the off-shelf
        // text in the light color.
        if (goods.getStatus() == 1) {
            holder.status.setText("已上架");
            holder.status.setTextColor(getContext().getResources().getColor(R.color.main_color));
        } else {
            holder.status.setText("已下架");
            holder.status.setTextColor(getContext().getResources().getColor(R.color.views_text_light));
        }
        // The listeners are replaced on every bind, so a recycled row reports its current position
        // and not the position it was first built for.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.upDown(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.delete(position);
                }
            }
        });
        return convertView;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Each callback receives a position in the adapter's data list, which the caller uses to find
     * the goods item.
     */
    public interface AdapterClickListener {
        /**
         * 打开商品详情（编辑、上下架）
         */
        void upDown(int position);

        void delete(int position);
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView stock;
        TextView status;
        TextView edit;
        TextView delete;
    }
}
