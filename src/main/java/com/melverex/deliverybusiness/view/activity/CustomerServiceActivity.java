/*
 * Shows a customer service screen with a fixed FAQ group in an expandable list and a support phone
 * number loaded from the server. initView builds the list and its click handling, and initData
 * requests the number. getOnSuccess puts the number on screen, and the call button opens a
 * CallDialog whose confirmation, through sure, dials it. The phone field links these steps, and
 * until a response sets it the call button does nothing.
 */
package com.melverex.deliverybusiness.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.CostomerService;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.ExpandableListAdapter;
import com.melverex.deliverybusiness.view.dialog.CallDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名    称：客服中心
 */

public class CustomerServiceActivity extends BaseActivity implements CallDialog.DialogClickListener {

    private ExpandableListAdapter expandableListAdapter;
    /**
     * Holds the one FAQ group added in initView, and the adapter is built from this list.
     */
    private List<CostomerService> list = new ArrayList<>();
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.expandable_list)
    ExpandableListView listView;
    /**
     * Null until getOnSuccess parses a response, and onViewClicked checks it before opening the
     * dialog.
     */
    private String phone;
    private JSONObject jsonObject;
    private CallDialog callDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        setTitle("客服中心");

        list.add(new CostomerService("常见问题", "Q:账户现金提现什么时候到个人支付宝或微信钱包？\nA：我们会在您提起现金申请后24小时内将现金发放到您个人的支付宝或微信钱包里。\nQ：现金提取为什么会扣除10%的费用？\nA：扣除10%主要用于平台的管理费用。\nQ:开店前我怎么准备？\nQ：开一个家庭厨房的条件有些什么？\nA:1、人力要求\n年龄大于18岁，小于60岁；\n身体健康，无疾病（包括传染病、心脏病、精神疾病、皮肤病等），能识字，会使用智能手机；有良好的服务意识（用户第一），并决心与示例平台共同成长；\n具有良好的厨艺，能烹饪个人家乡特色商，且有3个以上拿手商；\n2、网络要求\n家厨须具备智能手机，保证信号良好，网络顺畅（具备3G以上网络或wifi）。\n1、红线违规\n定义: 严重破坏示例平台经营秩序或涉嫌违反国家法律法规的违规行为；\n处理办法: 永久封号，追回非法所得，并承担平台损失费用，包括不限于认证费用、拍摄费用、所获奖励等。\n出现以下情况，认定为红线违规：\n（1）刷单及线下现金交易；\n刷单，是指发生支付行为，但实际操作中无实物交易或实物交易与订单不符，从中谋取不当利益的行为。特别指出，自己给自己下单也算刷单。\n（2）出现重大食品安全问题，对食客造成身体伤害的，包括但不限于食物中毒、住院、昏迷等；\n（3）诋毁、抹黑平台，散布谣言，并教唆他人参与；\n（4）其他违反法律规定的行为"));

        expandableListAdapter = new ExpandableListAdapter(list);
        listView.setAdapter(expandableListAdapter);
        //去掉默认带的箭头
        listView.setGroupIndicator(null);

        //设置二级菜单条目点击事件
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The state is read before the view toggles the group. Returning false below lets
                // ExpandableListView do its default expand or collapse after this listener, so the
                // adapter receives the state the group had before the tap.
                boolean groupExpanded = parent.isGroupExpanded(groupPosition);
                expandableListAdapter.setIndicatorState(groupPosition,groupExpanded);
                return false;
            }
        });

        //设置二级子项条目点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning true marks child taps as handled, so tapping a child does nothing.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        get(HttpCent.dictionary( this),true,1);
    }

    @Override
    public void getOnSuccess(String data, int type) {
        try {
            jsonObject = new JSONObject(data);
            // The number comes from the "value" key. If the key is missing or data is not JSON,
            // the exception is only printed and phone keeps its previous value, which is null
            // before any successful parse.
            phone = jsonObject.getString("value");
            tvPhone.setText(phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the parse even when it failed, so the base class handling always happens.
        super.getOnSuccess(data, type);
    }

    @OnClick(R.id.call)
    public void onViewClicked() {
        // A null or empty phone means no number has been parsed yet, and the tap is ignored.
        if (phone!=null&&!"".equals(phone)){
            callDialog = new CallDialog(this);
            callDialog.setPhone(phone);
            callDialog.setDialogClickListener(this);
            callDialog.show();
        }

    }

    @Override
    public void sure(String text) {
        // Dials the text the dialog hands back, which started from phone via setPhone.
        Tools.startCall(getContext(),text);
    }

}
