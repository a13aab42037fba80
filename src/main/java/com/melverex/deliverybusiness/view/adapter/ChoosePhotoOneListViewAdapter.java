/*
 * Displays a caller-supplied list of image strings in item_grid_photo rows, choosing the drawing
 * call from each entry's text. Delete taps are passed to an AdapterClickListener, set with
 * setAdapterClickListener, and it has to be set before a delete icon is tapped.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.ImageUtils;

import java.util.List;

public class ChoosePhotoOneListViewAdapter extends MyBaseAdapter<String> {


    private AdapterClickListener adapterClickListener;

    public ChoosePhotoOneListViewAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: add gets the xiangji image with no delete icon, other slash-free entries use
        // displayRoundedImage at their layout size, and entries containing a slash use
        // displayRoundedImagePhoto.
        if (!dataList.get(position).contains("/")) {
            if (dataList.get(position).equals("add")) {
                ImageUtils.displayRoundedImage(dataList.get(position), holder.image, R.mipmap.xiangji);
                holder.delete.setVisibility(View.GONE);
            } else {
                ImageUtils.displayRoundedImage(dataList.get(position), holder.image);
                holder.delete.setVisibility(View.VISIBLE);
            }
        } else {
            ImageUtils.displayRoundedImagePhoto(dataList.get(position), holder.image);
            holder.delete.setVisibility(View.VISIBLE);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataList is not changed here; the listener receives the position captured when
                // the row was bound.
                adapterClickListener.deleteOnePhoto(position);
            }
        });
        return convertView;
    }

    /**
     * 删除一个图片
     */
    private void delete(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 得到当前有图片的数量
     */
    public int getPhotoCount() {
        // Every entry counts, an add entry included.
        return dataList.size();
    }

    /**
     * 更新相册，增加图片
     */
    public void addAllData(List<String> list) {
        // Appends after existing entries, so any add entry ends up before the new ones.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        void deleteOnePhoto(int positon);
    }

    class ViewHolder {
        @BindView(R.id.img_photo)
        ImageView image;
        @BindView(R.id.img_delete)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
