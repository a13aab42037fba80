/*
 * District picker built on NameListDialog with the district title. A picked name goes to
 * ClickListener.chooseAreas when a listener is set; otherwise the pick only closes the list.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.content.Context;

import java.util.List;

/**
 * 选择区县：底部弹出名称列表，点中一项后把名称交给 chooseAreas(String) 并关闭
 */
public class ChooseAreasDialog extends NameListDialog {

    private ClickListener clickListener;

    public ChooseAreasDialog(Context context, List<String> nameList) {
        super(context, nameList, "选择区县");
    }

    public void setDialogClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void picked(String name) {
        // NameListDialog has already called dismiss before it calls picked.
        if (clickListener != null) {
            clickListener.chooseAreas(name);
        }
    }

    public interface ClickListener {
        void chooseAreas(String name);
    }
}
