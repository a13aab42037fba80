/*
 * Drives a photo grid whose URL strings may end in an empty entry shown as an add tile, limited to
 * number entries. The constructor begins with only the tile. addAllData removes the tile, appends
 * the new URLs and re-adds the tile while room remains. delete drops an entry and may restore the
 * tile. isAdd tracks whether that trailing tile exists, and getPhotoCount relies on it. Tile taps
 * reach onClickAdd, and getDataList returns just the non-empty URLs.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 展示图片Adapter
 */

public class AddPhotosAdapter extends MyBaseAdapter<String> {
    /**
     * Each adapter keeps the limit passed to its own constructor.
     */
    private int number;//最多可以添加的图片的数量

    /**
     * Must be kept in step with the trailing empty entry, because getPhotoCount subtracts one only
     * while this is true.
     */
    private boolean isAdd = true;//是否显示添加按钮：没达到上限值时最后一个为空，那就是一个加号
    /**
     * Set when delete appends a tile. Reset once addAllData fills the list to exactly number, or
     * when autoHideShowAdd removes an extra tile.
     */
    private boolean isDelete = false;

    private OnClickAddListener onClickAddListener;
    /**
     * Only the add tile uses this value, as the extra argument to displayRoundedImagePhoto.
     */
    private int typePhoto;

    public AddPhotosAdapter(Context context, int number, OnClickAddListener onClickAddListener) {
        super(context, new ArrayList<String>());
        this.number = number;
        this.onClickAddListener = onClickAddListener;
        // For number above zero, the empty list receives one add tile here; number 0 leaves the
        // grid empty.
        showAdd();
    }

    public void setTypePhoto(int typePhoto) {
        this.typePhoto = typePhoto;
    }

    @Override
    public void setViewTypeCount(int viewTypeCount) {
        super.setViewTypeCount(viewTypeCount);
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
        //获取图片
        final String url = dataList.get(position);
        //加载展示到ImageView上
        if (TextUtils.isEmpty(url) && isAdd) {//这个是用来展示添加按钮了！如果是加号的话那就隐藏右上角的删除
            holder.imgDelete.setVisibility(View.GONE);
            ImageUtils.displayRoundedImagePhoto(url, holder.imgPhoto, typePhoto);
        } else {
            holder.imgDelete.setVisibility(View.VISIBLE);
            // Non-empty URLs containing upload go through displayRoundedImage; every other such
            // entry goes through displayRoundedImagePhoto.
            if (!url.contains("upload")) {
                ImageUtils.displayRoundedImagePhoto(url, holder.imgPhoto);
            } else {
                ImageUtils.displayRoundedImage(url, holder.imgPhoto);
            }
        }
        // Runs each time a row is bound, keeping the tile in line with number. Any change calls
        // notifyDataSetChanged, asking the grid to redraw.
        autoHideShowAdd();
        //删除操作
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the redraw after delete rebinds every
                // row with its new position.
                delete(position);
            }
        });
        //点击增加
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty entry opens the add flow; taps on real photos are ignored here.
                if (TextUtils.isEmpty(url)) {
                    onClickAddListener.onClickAdd(position);
                }
            }
        });

        return convertView;
    }

    /**
     * 删除一个图片，判断是够显示“添加”图片
     */
    private void delete(int position) {
        dataList.remove(position);
        // Photos are counted without the add tile. Example with number 3: deleting from [a, b, c]
        // leaves [b, c], 2 photos, so it becomes [b, c, ""]; [a, b, ""] leaves [b, ""] as it is.
        // isDelete then blocks another append.
        if (getPhotoCount() == number - 1 && !isDelete) {//如果数量刚好是最大值-1，那就可以显示添加按钮了
            isDelete = true;
            dataList.add("");
            isAdd = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 得到当前有图片的数量（去除“添加”按钮的图片）
     */
    public int getPhotoCount() {
        // One below getCount while the tile is present; [a, ""] with isAdd true gives 1.
        return isAdd ? getCount() - 1 : getCount();
    }

    /**
     * 更新相册，增加图片
     */
    public void addAllData(List<String> list) {
        // Dropping the tile first keeps new URLs ahead of it.
        if (isAdd) {
            HideAdd();
        }
        dataList.addAll(list);
        // Example with number 2: [""] plus [a, b] gives [a, b], which clears isDelete, and showAdd
        // then adds no tile.
        if (dataList.size() == number) {
            isDelete = false;
        }
        showAdd();
        notifyDataSetChanged();
    }

    /**
     * 判断是否需要显示添加按钮
     */
    public void showAdd() {
        // The tile counts toward the limit. With number 2, [a] becomes [a, ""], while [a, b] stays
        // as it is.
        if (dataList.size() < number) {
            dataList.add("");
            isAdd = true;
            notifyDataSetChanged();
        }
    }

    /**
     * 想要隐藏的时候隐藏
     */
    public void HideAdd() {
        // The list must not be empty, since the last index is read. Only an empty last entry is
        // dropped.
        if (TextUtils.isEmpty(dataList.get(dataList.size() - 1))) {
            dataList.remove(dataList.size() - 1);
            isAdd = false;
            notifyDataSetChanged();
        }
    }

    /**
     * 判断是否需要隐藏或显示添加
     */
    public void autoHideShowAdd() {
        // Size minus one equal to number with an empty last entry means a tile past the limit,
        // e.g. [a, b, ""] with number 2, so it is removed. Otherwise, without a marked tile,
        // showAdd adds one if room remains.
        if (dataList.size() - 1 == number && TextUtils.isEmpty(dataList.get(dataList.size() - 1))) {
            dataList.remove(dataList.size() - 1);
            isAdd = false;
            isDelete = false;
            notifyDataSetChanged();
        } else if (!isAdd) {
            showAdd();
        }
    }

    public List<String> getDataList() {
        // Returns a fresh list with no empty entries, so editing the result does not affect the
        // grid.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i))) {
                stringList.add(dataList.get(i));
            }
        }

        return stringList;
    }

    //接口:点击添加图片
    public interface OnClickAddListener {
        /**
         * Receives the grid position of the tapped add tile.
         */
        void onClickAdd(int position);
    }

    class ViewHolder {
        @BindView(R.id.img_photo)
        ImageView imgPhoto;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
