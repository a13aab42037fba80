/*
 * Shows one order received in the launching intent under "order" and lets the user accept, cancel
 * or print it. initView reads the order once, maps its status to a label, and fills the contact,
 * price, payment and time views. It also passes the goods with a positive count to the list
 * adapter. Accept and cancel post requests tagged 3 and 2; getOnSuccess matches those tags to show
 * a message, post a CurrencyEvent with code 20005 and close the screen. Acceptance and the printer
 * button both start BtService with the print action and the order as an extra.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MyTimeUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.print.controller.BtService;
import com.melverex.deliverybusiness.view.adapter.OrderInfoAdapter;
import com.melverex.deliverybusiness.view.defindview.ShowAllListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderInfoActivity extends BaseActivity {
    /**
     * Created once in initView over orderInfoList.
     */
    private OrderInfoAdapter adapter;
    @BindView(R.id.listView)
    ShowAllListView listView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.s_time)
    TextView sTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ps_price)
    TextView psPrice;
    @BindView(R.id.yh_price)
    TextView yhPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.xd_time)
    TextView xdTime;
    @BindView(R.id.fh_time)
    TextView fhTime;
    @BindView(R.id.done_time)
    TextView doneTime;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.re_ps)
    RelativeLayout re_ps;
    @BindView(R.id.ps_name)
    TextView ps_name;
    @BindView(R.id.ps_call)
    ImageView ps_call;
    @BindView(R.id.tv_printer)
    TextView tv_printer;
    /**
     * Holds only goods whose count is above zero; it is filled in initView before the adapter is
     * attached.
     */
    private List<PSZOrder.GoodsListBean> orderInfoList = new ArrayList<>();
    private String type;
    /**
     * Set in initView and read later by every click handler and by the print step in getOnSuccess.
     */
    private PSZOrder pszOrder;
    @Override
    public void getOnSuccess(String result, int tag) {

        // tag is the request code handed to post(): 2 comes from the
        // cancel request in onClick and 3 from the accept request on tv_sure.
        if (tag==2){
            showInfo("订单已取消");
            // Posts the same event with code 20005 as the accept branch, before finish() closes
            // the screen.
            EventBus.getDefault().post(new CurrencyEvent("", 20005));
            finish();
        }
        else if (tag==3){
            showInfo("已接单");
            //开启打印机
            Intent intent = new Intent(getActivity(), BtService.class);
            intent.setAction(BtService.ACTION_PRINT_TEST);
            //传递数据
            Bundle bundle = new Bundle();
            bundle.putSerializable("baidu", pszOrder);
            intent.putExtras(bundle);
            getActivity().startService(intent);

            EventBus.getDefault().post(new CurrencyEvent("", 20005));
            finish();
        }
        // Runs after the tag branches, so base handling still happens even when finish() has
        // already been called.
        super.getOnSuccess(result, tag);
    }

    @Override
    public void initData() {

    }


    /**
     * Reads the extras and then fills every view from pszOrder; orderInfoList must be filled
     * before the adapter is built at the end.
     */
    @Override
    public void initView() {
        setTitle("订单详情");

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        pszOrder = (PSZOrder) intent.getSerializableExtra("order");

        // Requires a non-null "order" extra, since the status is read here before any null check
        // on pszOrder.
        int status = pszOrder.getStatus();
        int isEvaluate = pszOrder.getIsEvaluate();
        // Status 7 reads as cancelled, 5 splits on isEvaluate (1 done, 0 awaiting review), 1
        // awaiting acceptance, 4 delivering, 3 awaiting pickup and 2 accepted. Any other value,
        // including 5 with isEvaluate outside 0 and 1, also gets the cancelled label.
        if (status == 7) {
            tvType.setText("已取消");
        } else if (status == 5 && isEvaluate == 1) {
            tvType.setText("已完成");
        } else if (status == 5 && isEvaluate == 0) {
            tvType.setText("待评价");
        } else if (status == 1) {
            tvType.setText("待接单");
        } else if (status == 4) {
            tvType.setText("配送中");
        } else if (status == 3) {
            tvType.setText("待取货");
        } else if (status == 2) {
            tvType.setText("已接单");
        } else {
            tvType.setText("已取消");
        }
        // Only an order still awaiting acceptance (status 1) gets the title-bar cancel button and
        // the accept button, so the tag 2 and tag 3 requests can only start from that state.
        if (status==1){
            showTitleRightBt("取消接单", this);
            tvSure.setVisibility(View.VISIBLE);

        }
        else {
            tvSure.setVisibility(View.GONE);
        }

        if (pszOrder != null) {
            // With no address, the three contact views keep their layout text.
            if (pszOrder.getAddress() != null) {
                tvName.setText("收货人：" + pszOrder.getAddress().getName());
                tvPhone.setText(pszOrder.getAddress().getPhone());
                tvAddress.setText("收货地址：" + pszOrder.getAddress().getAddress());
            }


            // The send time is formatted through MyTimeUtils.getDate here, while fhTime below
            // shows the raw value.
            sTime.setText(MyTimeUtils.getDate(pszOrder.getSendTime()));
            psPrice.setText("￥" + pszOrder.getDistributionFee());
            if (pszOrder.getCoupon() != null) {
                yhPrice.setText("-￥" + pszOrder.getCoupon().getDiscount());
            } else {
                yhPrice.setText("-￥0.00");
            }
            // INVISIBLE views take no clicks, so the ps_call branch of onViewClicked, which calls
            // getDistributionUser(), only runs when a delivery user is set.
            if (pszOrder.getDistributionUser()!=null) {
                ps_name.setText(pszOrder.getDistributionUser().getName() + "   " + pszOrder.getDistributionUser().getPhone());
                ps_call.setVisibility(View.VISIBLE);
            }else {
                ps_name.setText("暂无配送人员");
                ps_call.setVisibility(View.INVISIBLE);
            }

            // Merchant income is always the raw order price; only the paid amount changes. With
            // order price 20 and fee 5: no coupon gives 25; a discount of 8 gives qf 12 and 20 + 5
            // - 8 = 17; a discount of 25 gives qf -5, so only the fee of 5 is shown as paid.
            if (pszOrder.getCoupon() == null) {
                tvTotalPrice.setText("实付:￥" + (pszOrder.getOrderPrice() + pszOrder.getDistributionFee()) + "\n商家收入:￥" + pszOrder.getOrderPrice());

            } else {
                double qf = pszOrder.getOrderPrice() - pszOrder.getCoupon().getDiscount();
                if (qf < 0) {
                    tvTotalPrice.setText("实付：￥" + pszOrder.getDistributionFee() + "\n商家收入:￥" + pszOrder.getOrderPrice());
                } else {
                    tvTotalPrice.setText("实付：￥" + (pszOrder.getOrderPrice() + pszOrder.getDistributionFee() - pszOrder.getCoupon().getDiscount()) + "\n商家收入:￥" + pszOrder.getOrderPrice());
                }
            }
            tvOrderNum.setText("订单编号 " + pszOrder.getOrderNum());
            // Pay type 0 shows Alipay; any other value shows WeChat.
            if (pszOrder.getPayType() == 0) {
                payType.setText("支付方式：支付宝线上支付");
            } else {
                payType.setText("支付方式：微信线上支付");
            }
            tvOrderNum.setText("订单编号 " + pszOrder.getOrderNum());
            xdTime.setText("下单时间: " + pszOrder.getCreatTime());
            fhTime.setText("发货时间: " + pszOrder.getSendTime());
            // A null or empty completion time shows the placeholder instead.
            if (pszOrder.getCompleteTime() !=null&&!pszOrder.getCompleteTime().equals("")){
                doneTime.setText("成交时间: " + pszOrder.getCompleteTime());
            }else {
                doneTime.setText("成交时间: 暂无");
            }

            List<PSZOrder.GoodsListBean> goodsList = pszOrder.getGoodsList();
            // Entries with a count of zero or less are dropped, so goods [a:2, b:0, c:1] are
            // listed as a and c.
            for (PSZOrder.GoodsListBean goodsListBean : goodsList) {
                if (goodsListBean.getNum() > 0) {
                    orderInfoList.add(goodsListBean);
                }
            }
        }
        // Built even when pszOrder is null, in which case the list is empty.
        adapter = new OrderInfoAdapter(getContext(), orderInfoList);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }

    /**
     * Dispatches the four views wired to this method; every branch that does work reads pszOrder.
     */
    @OnClick({R.id.tv_printer,R.id.ps_call, R.id.fz,R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fz:
                showInfo("订单编号复制成功!");
                break;
            case R.id.ps_call:
                Tools.startCall(OrderInfoActivity.this, pszOrder.getDistributionUser().getPhone());
                break;
            case R.id.tv_sure:
                // Posts the accept request; its success comes back to getOnSuccess as tag 3.
                post(HttpCent.taking(this,pszOrder.getId()),true,3);
                break;
            case R.id.tv_printer:

                // Prints without sending any request, so the order state is left unchanged.
                Intent intent = new Intent(getActivity(), BtService.class);
                intent.setAction(BtService.ACTION_PRINT_TEST);
                //传递数据
                Bundle bundle = new Bundle();
                bundle.putSerializable("baidu", pszOrder);
                intent.putExtras(bundle);
                getActivity().startService(intent);
                break;
        }
    }

    /**
     * Handles tv_right by posting the cancel request tagged 2; initView passes the activity to
     * showTitleRightBt only for status 1. super.onClick then runs for every view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                post(HttpCent.cancel(this,pszOrder.getId()

                ),true,2);

                break;
        }
        super.onClick(v);
    }
}
