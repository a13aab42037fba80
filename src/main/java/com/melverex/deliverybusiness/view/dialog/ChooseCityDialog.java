/*
 * City picker built on NameListDialog with the city title. A picked name goes to
 * ClickListener.chooseCity when a listener is set; otherwise the pick only closes the list.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.content.Context;

import java.util.List;

/**
 * 选择城市：底部弹出名称列表，点中一项后把名称交给 chooseCity(String) 并关闭
 */
public class ChooseCityDialog extends NameListDialog {

    private ClickListener clickListener;

    public ChooseCityDialog(Context context, List<String> nameList) {
        super(context, nameList, "选择城市");
    }

    public void setDialogClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void picked(String name) {
        // NameListDialog has already called dismiss before it calls picked.
        if (clickListener != null) {
            clickListener.chooseCity(name);
        }
    }

    public interface ClickListener {
        void chooseCity(String name);
    }
}
