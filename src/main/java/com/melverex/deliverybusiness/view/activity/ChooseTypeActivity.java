/*
 * Shows the goods labels fetched from the server and hands the tapped one back through the default
 * EventBus. initData sends a GET with request code 1, and getOnSuccess parses the JSON reply into
 * dishesTypeList. The adapter holds that same list instance, so the list is refilled in place and
 * the adapter is told to redraw. A tap reads the entry at the tapped position from that list,
 * posts it, and closes the screen.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.GoodsType;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.ChooseTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseTypeActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    private ChooseTypeAdapter adapter;
    /**
     * The adapter is built around this exact instance, so it must be cleared and refilled rather
     * than reassigned, or the adapter would keep showing the old rows.
     */
    private List<GoodsType> dishesTypeList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_type;
    }

    @Override
    public void initView() {
        setTitle("选择标签");
        adapter = new ChooseTypeAdapter(this, dishesTypeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is posted with event code 20003 and the screen finishes; no
                // result is set through setResult.
                EventBus.getDefault().post(new CurrencyEvent<GoodsType>(dishesTypeList.get(position), 20003));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Request code 1 is how getOnSuccess recognises the label reply.
     */
    private void getData() {
        get(HttpCent.goodsLabel(this), true, 1);
    }


    @Override
    public void getOnSuccess(String data, int requestCode) {
        if (requestCode == 1) {
            dishesTypeList.clear();
            // The anonymous TypeToken subclass keeps the generic type List<GoodsType> so Gson can
            // build typed elements.
            List<GoodsType> beanListData = MyGsonUtils.getBeanListData(data, new TypeToken<List<GoodsType>>() {
            });
            dishesTypeList.addAll(beanListData);
            adapter.notifyDataSetChanged();
        }
        // The base class still receives every reply, after the list has been updated.
        super.getOnSuccess(data, requestCode);
    }
}
