/*
 * Adapts a list of CostomerService items to an ExpandableListView. Each item is a group that shows
 * its title, with exactly one child that shows its content. Arrow state is kept in
 * indicatorStates, separate from the list's own expand state. The screen reports each group click
 * through setIndicatorState, which flips the stored flag and redraws, so getGroupView rotates the
 * arrow.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.CostomerService;

import java.util.List;

/**
 * 客服中心问答：每组一个标题，展开后是一段内容；标题右侧箭头展开时朝上
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private List<CostomerService> list;
    /**
     * 各组箭头是否为展开状态
     */
    private SparseBooleanArray indicatorStates = new SparseBooleanArray();

    public ExpandableListAdapter(List<CostomerService> list) {
        this.list = list;
    }

    /**
     * 点击分组时调用，isExpanded 为点击前的状态，点击后该组反转，箭头随之反转
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        // Stores the state after the click. For example, a click on collapsed group 2 (isExpanded
        // false) stores true, and its arrow turns 180 degrees.
        indicatorStates.put(groupPosition, !isExpanded);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups; the other methods index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每组只有一段内容
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the content string, the same text that getChildView shows.
        return list.get(groupPosition).getContent();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Passing the parent with false gives the row the parent's layout params without
            // adding it to the parent, since the list adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_group, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_service_title);
            holder.indicator = (ImageView) convertView.findViewById(R.id.item_service_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(list.get(groupPosition).getTitle());
        // A group that was never clicked reads false from the array, so its arrow stays at 0
        // degrees.
        holder.indicator.setRotation(indicatorStates.get(groupPosition) ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_child, parent, false);
            holder.content = (TextView) convertView.findViewById(R.id.item_service_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.content.setText(list.get(groupPosition).getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 内容可点，点击由页面的 OnChildClickListener 处理
        return true;
    }

    class GroupHolder {
        TextView title;
        ImageView indicator;
    }

    class ChildHolder {
        TextView content;
    }
}
