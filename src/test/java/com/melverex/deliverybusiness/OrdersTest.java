/*
 * Exercises the shop's home screen, the order screen with its waiting list and three tab lists,
 * the order detail and the new-order push, checking the views against orders made on the server.
 * Helpers build the state first: orders() adds one goods item and creates orders by console
 * command, serverCall() moves orders on the server, and the console "next" command steps an order
 * on. openOrders() launches the order screen for the shop id and waits for the waiting list.
 * tabList() switches tab and finds the list that is visible, and openDetail() taps a row and
 * launches the detail screen it started. The tests expect every list newest first, and their id
 * checks depend on that order.
 */
package com.melverex.deliverybusiness;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.entity.ShopInfo;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.print.controller.BtService;
import com.melverex.deliverybusiness.view.activity.LoginActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.OrderActivity;
import com.melverex.deliverybusiness.view.activity.OrderInfoActivity;
import com.melverex.deliverybusiness.view.activity.SettingActivity;
import com.melverex.deliverybusiness.view.activity.TiXianActivity;
import com.melverex.deliverybusiness.view.service.PlayerService;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, the order lists, the order detail and the new-order alert, against the stand-in server. */
public class OrdersTest extends AppTestBase {

    /** Goods on sale for the shop and n customer orders waiting; answers the order ids, oldest first. */
    static List<Integer> orders(UserInfo shop, int n) {
        // One goods item is added before any order is made, so the orders created below have
        // something on sale.
        call("shopGoods/add", shop.getAccess_token(), "shopId", String.valueOf(shop.getAccess_id()), "goodsName", "宫保鸡丁",
                "goodsLabelId", "1", "goodsPrice", "28", "goodsImg", "a.jpg", "stock", "500", "goodsDesc", "下饭",
                "goodsSizeList", "大份__32__250--小份__22__250");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The order command replies with the new order id after a prefix, which is stripped
            // off before parsing.
            ids.add(Integer.parseInt(console("order " + shop.getAccess_id()).replace("订单 ", "")));
        }
        return ids;
    }

    static void serverCall(UserInfo shop, String path, int orderId) throws Exception {
        // Integer division by 2000 is 0 only for codes from 0 to 1999, so a code of 200 passes and
        // 2001 fails; the path is used as the failure message.
        assertEquals(path, 0, call(path, shop.getAccess_token(), "orderId", String.valueOf(orderId)).getInt("code") / 2000);
    }

    static OrderActivity openOrders(UserInfo shop, int waiting) {
        // The shop id goes in the data extra, matching what home puts there when it opens this
        // screen.
        OrderActivity orders = launch(OrderActivity.class, new Intent().putExtra("data", String.valueOf(shop.getAccess_id())));
        waitUntil("waiting list", () -> waitList(orders).getAdapter().getCount() == waiting);
        return orders;
    }

    static ListView waitList(OrderActivity orders) {
        return orders.findViewById(R.id.wait_list);
    }

    /** The list of the tab's fragment that is shown. */
    static ListView tabList(OrderActivity orders, int tab, int count) {
        // The tab's fragment is taken to be the one visible child of the fragment container; if
        // none is visible after the click, the helper fails with an AssertionError.
        click(orders, tab);
        ViewGroup box = orders.findViewById(R.id.fl_fragment);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
                ListView list = box.getChildAt(i).findViewById(R.id.listView);
                waitUntil("list of tab", () -> list.getAdapter().getCount() == count);
                return list;
            }
        }
        throw new AssertionError("no tab shown");
    }

    static PSZOrder item(ListView list, int position) {
        return (PSZOrder) list.getAdapter().getItem(position);
    }

    static OrderInfoActivity openDetail(OrderActivity orders, ListView list, int position) {
        // The tap goes through the shadow so the list's item listener runs, and the detail screen
        // is then built from the intent the order screen started.
        shadowOf(list).performItemClick(position);
        return launch(OrderInfoActivity.class, started(orders, OrderInfoActivity.class));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsShopOpensItsScreensAndReloadsOnChange() throws Exception {
        UserInfo shop = loggedInShop();
        int id = shop.getAccess_id();
        orders(shop, 2);
        console("money " + id + " 30");
        LoginActivity login = launch(LoginActivity.class);
        MainActivity main = launch(MainActivity.class, started(login, MainActivity.class));
        // Home is launched from the intent the login screen started; the two orders made this
        // month give the count 2.
        waitUntil("month's orders", () -> "2".equals(text(main, R.id.tv_month_order)));
        // The expected shop name is the fixed prefix followed by the phone number from index 7 on.
        assertEquals("测试小馆" + shop.getPhone().substring(7), text(main, R.id.tv_shop_name));
        assertEquals("30.0", text(main, R.id.tv_balance));
        assertEquals(id, BaseData.shopInfo.getId());

        click(main, R.id.tv_order);
        Intent orders = nextStarted(main);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(String.valueOf(id), orders.getStringExtra("data"));
        click(main, R.id.tv_tixian);
        Intent withdraw = nextStarted(main);
        assertEquals(TiXianActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the balance as text, here 30.0.
        assertEquals("30.0", withdraw.getStringExtra("data"));
        click(main, R.id.tv_shop);
        assertEquals(id, ((ShopInfo) nextStarted(main).getSerializableExtra("shopInfo")).getId());

        // a withdrawal (20002) or a saved shop page (20003) reloads the shop
        console("money " + id + " 20");
        EventBus.getDefault().post(new CurrencyEvent<>("", 20002));
        waitUntil("balance after 20002", () -> "50.0".equals(text(main, R.id.tv_balance)));
        console("money " + id + " 5");
        EventBus.getDefault().post(new CurrencyEvent<>("", 20003));
        waitUntil("balance after 20003", () -> "55.0".equals(text(main, R.id.tv_balance)));
    }

    @Test
    public void listsPageThroughServerAndReloadOnChange() throws Exception {
        UserInfo shop = loggedInShop();
        // Of 21 orders, ids 0 to 3 are taken, ids 1 to 3 are each stepped on three times, id 3 is
        // rated and id 4 is cancelled, which leaves ids 5 to 20 waiting.
        List<Integer> ids = orders(shop, 21);
        for (int i = 0; i < 4; i++) {
            serverCall(shop, "order/taking", ids.get(i));
        }
        for (int i = 1; i <= 3; i++) {
            console("next " + ids.get(i));
            console("next " + ids.get(i));
            console("next " + ids.get(i));
        }
        console("rate " + ids.get(3) + " 5 好吃");
        serverCall(shop, "order/cancel", ids.get(4));
        // 21 orders: 16 waiting, 1 taken (delivery list), 2 delivered (to rate), 1 rated and 1 cancelled (done)
        OrderActivity orders = openOrders(shop, 15);
        assertEquals((int) ids.get(20), item(waitList(orders), 0).getId());
        ListView wait = waitList(orders);
        // Scrolling to the last row loads the next page, which adds id 5 as the 16th row.
        wait.setSelection(14);
        waitUntil("second page", () -> wait.getAdapter().getCount() == 16);
        assertEquals((int) ids.get(5), item(wait, 15).getId());

        // Delivering holds id 0, to-rate holds ids 2 and 1 with 2 first, and done holds cancelled
        // id 4 before rated id 3.
        ListView delivering = tabList(orders, R.id.tv_tab_psz, 1);
        assertEquals((int) ids.get(0), item(delivering, 0).getId());
        assertEquals((int) ids.get(2), item(tabList(orders, R.id.tv_tab_dpj, 2), 0).getId());
        ListView done = tabList(orders, R.id.tv_tab_ywc, 2);
        assertEquals((int) ids.get(4), item(done, 0).getId());
        assertEquals((int) ids.get(3), item(done, 1).getId());

        // an order accepted elsewhere (20005): the waiting list restarts at page 1, the tabs reload
        serverCall(shop, "order/taking", ids.get(20));
        EventBus.getDefault().post(new CurrencyEvent<>("", 20005));
        waitUntil("page 1 again", () -> wait.getAdapter().getCount() == 15 && item(wait, 0).getId() == ids.get(19));
        assertEquals((int) ids.get(20), item(tabList(orders, R.id.tv_tab_psz, 2), 0).getId());
    }

    @Test
    public void acceptingShowsPricesTakesOrderAndPrints() throws Exception {
        UserInfo shop = loggedInShop();
        List<Integer> ids = orders(shop, 2);
        OrderActivity orders = openOrders(shop, 2);
        PSZOrder order = item(waitList(orders), 0);
        OrderInfoActivity detail = openDetail(orders, waitList(orders), 0);
        assertEquals("待接单", text(detail, R.id.tv_type));
        // Paid is the order price plus the delivery fee, and shop income is the order price alone,
        // both taken from the list item.
        assertEquals("实付:￥" + (order.getOrderPrice() + order.getDistributionFee()) + "\n商家收入:￥" + order.getOrderPrice(),
                text(detail, R.id.tv_total_price));
        assertEquals(order.getGoodsList().size(), ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_sure).getVisibility());

        click(detail, R.id.tv_sure);
        waitUntil("accepted", detail::isFinishing);
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        // Accepting also starts the print service with the print action, carrying the order in an
        // extra that is matched by id.
        Intent print = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BtService.class.getName(), print.getComponent().getClassName());
        assertEquals("action_print_test", print.getAction());
        assertEquals(order.getId(), ((PSZOrder) print.getSerializableExtra("baidu")).getId());
        // The accepted order leaves the waiting list, which keeps only the older order,
        // ids.get(0); the accepted one appears under delivering with status 2.
        waitUntil("waiting list reloaded", () -> waitList(orders).getAdapter().getCount() == 1);
        ListView delivering = tabList(orders, R.id.tv_tab_psz, 1);
        assertEquals(2, item(delivering, 0).getStatus());
        assertEquals("已接单", text(openDetail(orders, delivering, 0), R.id.tv_type));
        assertEquals((int) ids.get(0), item(waitList(orders), 0).getId());
    }

    @Test
    public void cancelCourierCallAndChangedOrder() throws Exception {
        UserInfo shop = loggedInShop();
        List<Integer> ids = orders(shop, 3);
        // Order 0 is taken and stepped on once, so it is on its way, while orders 1 and 2 wait
        // with 2 on top.
        serverCall(shop, "order/taking", ids.get(0));
        console("next " + ids.get(0));
        OrderActivity orders = openOrders(shop, 2);

        OrderInfoActivity detail = openDetail(orders, waitList(orders), 0);
        // Cancelling the top row, id 2, closes the detail screen and moves the order to the done
        // tab.
        click(detail, R.id.tv_right);
        waitUntil("cancelled", detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        waitUntil("waiting list reloaded", () -> waitList(orders).getAdapter().getCount() == 1);
        ListView done = tabList(orders, R.id.tv_tab_ywc, 1);
        assertEquals((int) ids.get(2), item(done, 0).getId());
        assertEquals("已取消", text(openDetail(orders, done, 0), R.id.tv_type));

        // the courier of an order on its way is called through the dialer
        ListView delivering = tabList(orders, R.id.tv_tab_psz, 1);
        OrderInfoActivity onWay = openDetail(orders, delivering, 0);
        assertEquals("待取货", text(onWay, R.id.tv_type));
        assertEquals(View.GONE, onWay.findViewById(R.id.tv_sure).getVisibility());
        // The courier's phone from the list item is handed to the dialer as a tel: URI.
        click(onWay, R.id.ps_call);
        Intent dial = nextStarted(onWay);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + item(delivering, 0).getDistributionUser().getPhone(), dial.getDataString());

        // an order the customer cancelled meanwhile can't be taken: the server's message shows, the screen stays
        click(orders, R.id.tv_tab_wait);
        OrderInfoActivity stale = openDetail(orders, waitList(orders), 0);
        // Order 1 is cancelled on the server after its detail screen opened, so accepting it shows
        // the server's refusal and the detail screen stays open.
        serverCall(shop, "order/cancel", ids.get(1));
        click(stale, R.id.tv_sure);
        waitToast("订单状态已改变,无法接单");
        assertFalse(stale.isFinishing());
    }

    @Test
    public void newOrderPushPlaysSoundAndReloadsWaitingList() throws Exception {
        String phone = loggedInShop().getPhone();
        Application app = RuntimeEnvironment.getApplication();
        // log out in Settings (push stops), sign in again on the form
        click(launch(SettingActivity.class), R.id.exit);
        LoginActivity login = logIn(phone, "123456");
        waitUntil("signed in", login::isFinishing);
        UserInfo shop = MyGsonUtils.getBeanByJson(PreferencesUtils.get(app).getString("userInfo"), UserInfo.class);
        // orders() adds the goods item and one order; the second order is made by console
        // directly, and it is the one the push announces.
        orders(shop, 1);
        OrderActivity orders = openOrders(shop, 1);
        int id = Integer.parseInt(console("order " + shop.getAccess_id()).replace("订单 ", ""));
        // Delivering the message must succeed, and the player service must then be the next
        // service started.
        assertTrue(JPushInterface.deliverMessage(app, "您有新的订单"));
        waitUntil("broadcast", () -> true);
        Intent player = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), player.getComponent().getClassName());

        // The notify sound is registered with the shadow media player as 1000 ms long, so the
        // service built from the started intent can play it and its player must reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.notify),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayerService service = Robolectric.buildService(PlayerService.class, player).create().startCommand(0, 1).get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        // The waiting list reloads to two orders, with the newly made order first.
        waitUntil("waiting list reloaded", () -> waitList(orders).getAdapter().getCount() == 2);
        assertEquals(id, item(waitList(orders), 0).getId());
    }
}
