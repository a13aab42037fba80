/*
 * Base bottom-sheet list shared by the province, city and district pickers. The constructor stores
 * the names and title. onCreate pins the window to the bottom at full width, fills the ListView
 * with an ArrayAdapter over nameList, and wires up cancel and item taps. An item tap dismisses the
 * dialog, then hands the tapped name to the subclass's picked.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;

import java.util.List;

/**
 * 底部弹出的名称列表（省、市、区共用）：点中一项后关闭，并把名称交给 picked(String)
 */
abstract class NameListDialog extends Dialog {

    private List<String> nameList;
    private String title;

    NameListDialog(Context context, List<String> nameList, String title) {
        super(context, R.style.MyDialog);
        this.nameList = nameList;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_address);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_choose_title)).setText(title);
        findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; picked is not called.
                dismiss();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_choose);
        // ArrayAdapter uses nameList as its backing list, and onItemClick reads the tapped name
        // from that same list by position.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_choose_address, R.id.tv_item_choose_name, nameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss is requested before picked runs, so the subclass callback fires after
                // the close has begun.
                dismiss();
                picked(nameList.get(position));
            }
        });
    }

    /**
     * Called once per item tap with the name at that position; each subclass forwards it to its
     * own listener when one is set.
     */
    protected abstract void picked(String name);

    public void showPopupWindow() {
        show();
    }
}
