/*
 * Pays for one delivery order. initView reads the order and shop id from the intent and fills the
 * screen. initData starts two requests: tag 1 for the shop's delivery card and tag 2 for the trip
 * distance. Tapping pay opens ChoosePayOrderActivity with flags built from whatever has arrived.
 * Its result calls pay(), whose reply (tags 3 to 6) is handled in getOnSuccess. Balance and card
 * payments finish here at once, WeChat is handed to PayUtils.wChatPay, and Alipay reports back
 * through call and fail.
 */
package com.melverex.deliverybusiness;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melverex.deliverybusiness.model.bean.DisMoneyAndDistanceModel;
import com.melverex.deliverybusiness.model.bean.RecordsBean;
import com.melverex.deliverybusiness.model.bean.WxPay;
import com.melverex.deliverybusiness.model.entity.DisCardModel;
import com.melverex.deliverybusiness.model.entity.TradeCardBean;
import com.melverex.deliverybusiness.model.entity.UserCardBean;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.PayUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.activity.BaseActivity;
import com.melverex.deliverybusiness.view.activity.ChoosePayOrderActivity;

/**
 * 支付配送订单："disOrder" 是订单，"data" 是店铺 id。选好支付方式（ChoosePayOrderActivity 返回 5003
 * 和 payType）后马上支付，余额或配送卡支付成功返回 5002。
 */
public class PayDisOrderActivity extends BaseActivity implements PayUtils.AliPayCallBack {

    /**
     * Used as the request code, and onActivityResult also expects it back as the result code.
     */
    private static final int REQUEST_PAY_TYPE = 5003;

    private RecordsBean disOrder;
    private String shopId;
    /**
     * Filled by the tag 1 reply. It stays null until that reply arrives, or if parsing gives null.
     */
    private DisCardModel disCardModel;
    /**
     * Read by pay for type 7. The isCard flag sent to the chooser is true exactly when this field
     * is non-null.
     */
    private UserCardBean userCard;
    private TextView tvDistance;
    /**
     * 本单距离，估价接口返回前为 -1。
     */
    private double distance = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_dis_order;
    }

    @Override
    public void initView() {
        setTitle("支付订单");
        // The caller must supply both the "disOrder" and "data" extras; the lines below read the
        // order without a null check.
        disOrder = (RecordsBean) getIntent().getSerializableExtra("disOrder");
        shopId = getIntent().getStringExtra("data");
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        ((TextView) findViewById(R.id.tv_payNum)).setText(disOrder.getPayNum());
        ((TextView) findViewById(R.id.tv_sender)).setText(disOrder.getStartName() + "  " + disOrder.getStartPhone() + "\n" + disOrder.getStartAddress());
        ((TextView) findViewById(R.id.tv_getter)).setText(disOrder.getEndName() + "  " + disOrder.getEndPhone() + "\n" + disOrder.getEndAddress());
        ((TextView) findViewById(R.id.tv_money)).setText("￥" + disOrder.getOrderPrice());
        // This activity is the listener; onClick forwards every click to BaseActivity as well.
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    /**
     * 1 店铺的配送卡，2 本单距离：两者决定配送卡能不能用、能不能单独付。
     */
    @Override
    public void initData() {
        get(HttpCent.getDisCardMessage(shopId, this), true, 1);
        // The two requests run side by side and may answer in either order. onClick only uses what
        // has arrived by the time the user taps.
        post(HttpCent.getDisMoneyAndDistance(disOrder.getStartLatitude(), disOrder.getStartLongitude(), disOrder.getEndLatitude(), disOrder.getEndLongitude(), this), false, 2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            TradeCardBean tradeCard = disCardModel == null ? null : disCardModel.getTradeCard();
            // 有配送卡才显示配送卡；距离在卡的范围内时配送卡单独支付，超出时配送卡只打折，要和其他方式一起付
            boolean isCard = userCard != null;
            // Example: a card range of 5 km with a distance of 3.2 gives true, and 6 gives false.
            // A distance still at -1 (no estimate yet) also gives false, so the card is not
            // offered on its own.
            boolean isCardDistance = isCard && tradeCard != null && distance >= 0 && tradeCard.getDistanceNum() >= distance;
            Intent intent = new Intent(this, ChoosePayOrderActivity.class);
            intent.putExtra("disOrder", disOrder);
            intent.putExtra("isCard", isCard);
            intent.putExtra("isCardDistance", isCardDistance);
            startActivityForResult(intent, REQUEST_PAY_TYPE);
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5003 with data starts a payment. Cancelling or any other code leaves
        // the order unpaid.
        if (requestCode == REQUEST_PAY_TYPE && resultCode == 5003 && data != null) {
            // A missing payType defaults to 0, which matches no case in pay, so no request is
            // sent.
            pay(data.getIntExtra("payType", 0));
        }
    }

    /**
     * payType：1 余额，2 微信，3 支付宝，4-6 配送卡（已在下单时打折）加余额、微信、支付宝，7 配送卡。
     */
    private void pay(int payType) {
        int orderId = disOrder.getId();
        // Each pair of types shares one endpoint because the card discount was already applied
        // when ordering. The request tag tells getOnSuccess what to do next: 3 balance, 4 WeChat,
        // 5 Alipay, 6 card.
        switch (payType) {
            case 1:
            case 4:
                post(HttpCent.payDisOrderByYuE(shopId, orderId, this), true, 3);
                break;
            case 2:
            case 5:
                post(HttpCent.payWxDisOrder(orderId, this), true, 4);
                break;
            case 3:
            case 6:
                post(HttpCent.payZfbDisOrder(orderId, this), true, 5);
                break;
            case 7:
                post(HttpCent.paydisCard(shopId, orderId, userCard.getTradeCardId(), this), true, 6);
                break;
        }
    }

    @Override
    public void getOnSuccess(String data, int tag) {
        // Tags 1 and 2 only update state. Tags 3 and 6 mean the server has already taken payment.
        // Tags 4 and 5 pass the reply on to a payment SDK.
        switch (tag) {
            case 1:
                disCardModel = MyGsonUtils.getBeanByJson(data, DisCardModel.class);
                userCard = disCardModel == null ? null : disCardModel.getUserCard();
                break;
            case 2:
                DisMoneyAndDistanceModel model = MyGsonUtils.getBeanByJson(data, DisMoneyAndDistanceModel.class);
                if (model != null) {
                    distance = model.getDistance();
                    // Shows the raw double, so 3.2 becomes "3.2公里".
                    tvDistance.setText(distance + "公里");
                }
                break;
            case 3:
            case 6:
                paySuccess();
                break;
            case 4:
                WxPay wxPay = MyGsonUtils.getBeanByJson(data, WxPay.class);
                if (wxPay != null) {
                    // 结果由 WXPayEntryActivity 显示
                    PayUtils.wChatPay(this, wxPay);
                }
                break;
            case 5:
                PayUtils.aliPay(this, data, this);
                break;
        }
        // Called after the local handling, so BaseActivity also sees every successful reply.
        super.getOnSuccess(data, tag);
    }

    private void paySuccess() {
        showInfo("支付成功");
        // 5002 tells the opening page that the order was paid.
        setResult(5002);
        finish();
    }

    @Override
    public void call() {
        paySuccess();
    }

    @Override
    public void fail() {
        showInfo("支付失败!");
    }
}
