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
 * 选择区县：底部弹出名称列表，点中一项后把名称交给 chooseAreas(String) 并关闭
 */
public class ChooseAreasDialog extends Dialog {

    private List<String> nameList;
    private ClickListener clickListener;

    public ChooseAreasDialog(Context context, List<String> nameList) {
        super(context, R.style.MyDialog);
        this.nameList = nameList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_address);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_choose_title)).setText("选择区县");
        findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_choose);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_choose_address, R.id.tv_item_choose_name, nameList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (clickListener != null) {
                    clickListener.chooseAreas(nameList.get(position));
                }
            }
        });
    }

    public void setDialogClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showPopupWindow() {
        show();
    }

    public interface ClickListener {
        void chooseAreas(String name);
    }
}
