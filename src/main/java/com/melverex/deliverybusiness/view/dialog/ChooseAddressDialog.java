/*
 * Province picker built on NameListDialog with the province title. A picked name goes to
 * ClickListener.choose when a listener is set; otherwise the pick only closes the list.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.content.Context;

import java.util.List;

/**
 * 选择省份：底部弹出名称列表，点中一项后把名称交给 choose(String) 并关闭
 */
public class ChooseAddressDialog extends NameListDialog {

    private ClickListener clickListener;

    public ChooseAddressDialog(Context context, List<String> nameList) {
        super(context, nameList, "选择省份");
    }

    public void setDialogClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void picked(String name) {
        // NameListDialog has already called dismiss before it calls picked.
        if (clickListener != null) {
            clickListener.choose(name);
        }
    }

    public interface ClickListener {
        void choose(String name);
    }
}
