/*
 * Home page of the shop. initData requests shop info with tag 1, and a success stores it in
 * BaseData.shopInfo, shows it, and requests this month's order count with tag 2. The account,
 * service, setting and bank card pages open directly, while the other ids go through openShopPage,
 * which needs the loaded shop and reloads it when it is missing. EventBus events 20002 and 20003
 * reload the shop; registration in initView is undone in onDestroy.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.ShopInfo;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.ImageUtils;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：加载店铺信息（余额、本月订单），打开店铺的各个页面。
 */
public class MainActivity extends BaseActivity {

    private ImageView ivAvatar;
    private TextView tvShopName;
    private TextView tvBalance;
    private TextView tvMonthOrder;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        setTitle("商家中心");
        // 首页没有上一页，不要返回键
        findViewById(R.id.base_iv_left).setVisibility(View.GONE);
        // 跳过登录页直接进来时，api.BaseData 里还没有 token，从保存的登录信息取回
        if (com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN == null) {
            UserInfo userInfo = MyGsonUtils.getBeanByJson(preferencesUtils.getString("userInfo"), UserInfo.class);
            if (userInfo != null) {
                // The token and id are restored only when the saved JSON parses; otherwise they
                // stay null.
                com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN = userInfo.getAccess_token();
                com.melverex.deliverybusiness.api.BaseData.USER_ID = userInfo.getAccess_id();
            }
        }
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvMonthOrder = (TextView) findViewById(R.id.tv_month_order);
        int[] ids = {R.id.ll_balance, R.id.ll_month_order, R.id.tv_order, R.id.tv_goods, R.id.tv_shop,
                R.id.tv_distribution, R.id.tv_card, R.id.tv_tixian, R.id.tv_bank, R.id.tv_account,
                R.id.tv_service, R.id.tv_setting};
        // Every id here must exist in activity_main, because findViewById would return null and
        // setOnClickListener would throw.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered after the views are found, so an event can call getShopInfo and update them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        getShopInfo();
    }

    private void getShopInfo() {
        get(HttpCent.getInfo(this), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int tag) {
        switch (tag) {
            case 1:
                // A null parse keeps the old display and skips the month-order request.
                ShopInfo shopInfo = MyGsonUtils.getBeanByJson(data, ShopInfo.class);
                if (shopInfo != null) {
                    // The shop is shared through BaseData.shopInfo, which BtService.formatReceipt
                    // also reads for the receipt header.
                    BaseData.shopInfo = shopInfo;
                    tvShopName.setText(shopInfo.getShopName());
                    ImageUtils.displayRoundedImage(shopInfo.getHeadImg(), ivAvatar, R.mipmap.head_no_have);
                    tvBalance.setText(String.valueOf(shopInfo.getAccount()));
                    get(HttpCent.getMonthOrder(this, shopInfo.getId()), false, 2);
                }
                break;
            case 2:
                // data 是本月订单数
                tvMonthOrder.setText(data);
                break;
        }
        super.getOnSuccess(data, tag);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_account) {
            startNewActivity(ZhangHuActivity.class);
        } else if (id == R.id.tv_service) {
            startNewActivity(CustomerServiceActivity.class);
        } else if (id == R.id.tv_setting) {
            startNewActivity(SettingActivity.class);
        } else if (id == R.id.tv_bank) {
            startNewActivity(BankCardListActivity.class);
        } else if (id != R.id.base_iv_left) {
            openShopPage(id);
        }
        super.onClick(v);
    }

    /**
     * 需要店铺的页面：店铺还没加载到时先重新加载。
     */
    private void openShopPage(int id) {
        ShopInfo shopInfo = BaseData.shopInfo;
        if (shopInfo == null) {
            showInfo("店铺信息加载中，请稍后");
            // The page is not opened after reloading; the user has to tap again once the shop has
            // loaded.
            getShopInfo();
            return;
        }
        String shopId = String.valueOf(shopInfo.getId());
        if (id == R.id.tv_order || id == R.id.ll_month_order) {
            startNewActivity(OrderActivity.class, shopId);
        } else if (id == R.id.tv_goods) {
            startNewActivity(GoodsManageActivity.class, shopId);
        } else if (id == R.id.tv_shop) {
            // The shop page gets the whole ShopInfo object under "shopInfo" instead of just its
            // id.
            startActivity(new Intent(this, ShopManageActivity.class).putExtra("shopInfo", shopInfo));
        } else if (id == R.id.tv_distribution) {
            startNewActivity(CityDistrutionActivity.class, shopId);
        } else if (id == R.id.tv_card) {
            startNewActivity(DistrbutionCardActivity.class, shopId);
        } else if (id == R.id.tv_tixian || id == R.id.ll_balance) {
            // 提现页从 "data" 读可提现金额
            startNewActivity(TiXianActivity.class, String.valueOf(shopInfo.getAccount()));
        }
    }

    /**
     * 20002 提现后余额变了，20003 店铺资料保存了：重新加载店铺。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CurrencyEvent<Object> event) {
        // Other codes, such as 20001 from AddBankCardActivity, are ignored here.
        switch (event.getWhat()) {
            case 20002:
            case 20003:
                getShopInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no events arrive at the destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
