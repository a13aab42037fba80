/*
 * Robolectric tests that drive the shop's delivery screens against a live server. They cover
 * entering both ends of a route on the city-delivery screen, seeing its price, creating an order
 * and opening payment. They also find an order again through the package search and its detail
 * screen, and pay it by balance, WeChat, Alipay or delivery card. Helpers log in a fresh shop,
 * create or read orders through server calls, and walk the screens by launching each intent a
 * screen started and then handing the result back to the screen that asked. fillEnd sets a system
 * property that clearLocation removes after every test, and pay keeps its intent in toPay so a
 * later result can answer that request.
 */
package com.melverex.deliverybusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.bean.RecordsBean;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.view.activity.ChooseMapAddressActivity;
import com.melverex.deliverybusiness.view.activity.ChoosePayOrderActivity;
import com.melverex.deliverybusiness.view.activity.CityDistrutionActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.PackageDetailActivity;
import com.melverex.deliverybusiness.view.activity.SearchPackageActivity;
import com.melverex.deliverybusiness.view.activity.WriteDistributionMessageActivity;
import com.melverex.deliverybusiness.view.dialog.DistributionDetailDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City delivery, delivery orders and paying a delivery order (jobs 17, 18). */
public class DeliveryTest extends AppTestBase {

    // 文三路 (the location device's default place), 湖墅南路 (about 2 km away), 江南大道 (about 9 km away)
    private static final String[] NEAR = {"30.28671", "120.15788"};
    /**
     * The card tests assume NEAR lies within the card's reach and FAR outside it: near routes are
     * free or card-paid, and far ones are priced at 80 percent or refused.
     */
    private static final String[] FAR = {"30.21256", "120.22143"};

    /**
     * Set at the start of each test, through loggedInShop directly or through home, before any
     * helper reads its id or token.
     */
    private UserInfo shop;
    /**
     * The intent pay last used to open PayDisOrderActivity, kept so a test can hand that screen's
     * result back to the detail screen as the reply to this exact request.
     */
    private Intent toPay;

    @After
    public void clearLocation() {
        // fillEnd stores the device position in this property, and clearing it keeps one test's
        // position out of the next.
        System.clearProperty("deliverybusiness.location");
    }

    private MainActivity home() throws Exception {
        shop = loggedInShop();
        // shopInfo is static and may still hold an earlier test's shop; nulling it makes the wait
        // below end only when this shop's data has loaded.
        BaseData.shopInfo = null;
        MainActivity main = launch(MainActivity.class);
        waitUntil("shop", () -> BaseData.shopInfo != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String shopId() {
        // The access id as a string, the form that both the server parameters and the screens'
        // data extra use here.
        return String.valueOf(shop.getAccess_id());
    }

    /** An order of the shop from 文三路 to the given point, made on the server; its id. */
    private int order(String[] end) throws Exception {
        // Every order starts at 文三路478号 (30.28325, 120.13562) and only the end varies, so passing
        // NEAR or FAR decides the route length.
        return call("distributionOrder/create", shop.getAccess_token(), "userId", shopId(), "startLatitude", "30.28325",
                "startLongitude", "120.13562", "startAddress", "文三路478号", "endLatitude", end[0], "endLongitude", end[1],
                "endAddress", "收件地址", "startPhone", "13911112222", "startName", "赵一", "endPhone", "13933334444",
                "endName", "钱二").getJSONObject("data").getInt("id");
    }

    private JSONObject serverOrder(int id) throws Exception {
        // Reads a single page of at most 100 orders, which is enough for the few orders one test
        // creates.
        JSONArray records = call("distributionOrder/getTradeOrderList", shop.getAccess_token(), "userId", shopId(),
                "current", "1", "size", "100").getJSONObject("data").getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getInt("id") == id) {
                return records.getJSONObject(i);
            }
        }
        // An order missing from that page fails the test here instead of letting it read another
        // row.
        throw new AssertionError("no order " + id);
    }

    /** Gives the shop the 体验卡 (rides up to 3 km), bought by balance. */
    private void buyCard() throws Exception {
        console("money " + shopId() + " 100");
        // The id of the card order created here becomes the orderId of the payment call, and the
        // assertion stops the test at once unless that payment answers code 200.
        int cardOrder = call("tradeCard/createCardLog", shop.getAccess_token(), "userId", shopId(), "tradeCardId", "3",
                "type", "2", "payType", "0").getJSONObject("data").getInt("id");
        assertEquals(200, call("tradeCard/payForAccount", shop.getAccess_token(), "userId", shopId(),
                "orderId", String.valueOf(cardOrder), "type", "2").getInt("code"));
    }

    /** One end through the editor and the map screen; the device stands at the given place. */
    private Intent fillEnd(CityDistrutionActivity city, int row, String location, boolean drag) {
        // The app reads the device position from this property as "lat,lng", optionally followed
        // by an address text, as the receiver case passes.
        System.setProperty("deliverybusiness.location", location);
        click(city, row);
        // Each screen is launched with the intent its caller actually started, so the extras the
        // caller set are the ones it sees.
        Intent toWrite = started(city, WriteDistributionMessageActivity.class);
        WriteDistributionMessageActivity write = launch(WriteDistributionMessageActivity.class, toWrite);
        click(write, R.id.ll_distributionMessage_Address);
        Intent toMap = started(write, ChooseMapAddressActivity.class);
        ChooseMapAddressActivity map = launch(ChooseMapAddressActivity.class, toMap);
        waitUntil("fix", () -> true);
        if (drag) {
            View mapView = map.findViewById(R.id.chooseMap_mv);
            long t = SystemClock.uptimeMillis();
            // A drag from (100,100) to (160,140) moves the map centre, so the confirmed point
            // differs from the device position; the test checks this for the receiver.
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 140, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, 140, 0));
            waitUntil("reverse geocoding", () -> true);
        }
        // Confirming sets the map's result, which must reach the editor before the commit below so
        // that the editor has an address to return.
        click(map, R.id.tv_right);
        shadowOf(write).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        type(write, R.id.et_distributionMessage_Name, "赵一");
        type(write, R.id.et_distributionMessage_Phone, "13911112222");
        type(write, R.id.et_distributionMessage_HomeNum, "1单元");
        click(write, R.id.distributionMessage_Commit);
        // Delivered as the reply to toWrite, the editor's result fills whichever sender or
        // receiver row was tapped.
        shadowOf(city).receiveResult(toWrite, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        // The map's result holds the confirmed latitude and longitude that the caller sends to the
        // server for an estimate.
        return shadowOf(map).getResultIntent();
    }

    @Test
    public void cityDeliveryPricesTheRouteAndOpensPayment() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_distribution);
        CityDistrutionActivity city = launch(CityDistrutionActivity.class, started(main, CityDistrutionActivity.class));
        // A shop without a card sees 本次配送不免费, and waiting for that text means the card lookup has
        // come back.
        waitUntil("card message", () -> text(city, R.id.dis_isFeel).equals("本次配送不免费"));
        click(city, R.id.dis_pay);
        assertEquals("请填写详情信息!", ShadowToast.getTextOfLatestToast());

        Intent from = fillEnd(city, R.id.disFragment_sender, "30.28325,120.13562", false);
        assertEquals("浙江省杭州市西湖区文三路478号1单元", text(city, R.id.disFragment_sendAddress));
        // the receiver is still missing
        ShadowToast.reset();
        // The toast is reset first so the assertion reads a prompt from this tap, not the earlier
        // one.
        click(city, R.id.dis_pay);
        assertEquals("请填写详情信息!", ShadowToast.getTextOfLatestToast());
        // the device reports its own address text; the user drags the map and the new centre is reverse geocoded
        Intent to = fillEnd(city, R.id.disFragment_getter, NEAR[0] + "," + NEAR[1] + ",设备所在地", true);
        // With a delta of 0 the assertion passes for any shift at all away from the device
        // latitude.
        assertNotEquals(Double.parseDouble(NEAR[0]), to.getDoubleExtra("latitude", 0), 0);
        assertEquals("浙江省杭州市拱墅区湖墅南路186号1单元", text(city, R.id.disFragment_getAddress));

        // The server's estimate for the same coordinates gives the expected texts; an orderPrice
        // of 8 must show as ￥8.0, because a double is concatenated into the string.
        JSONObject estimate = call("distributionOrder/estimate", shop.getAccess_token(),
                "startLatitude", "" + from.getDoubleExtra("latitude", 0), "startLongitude", "" + from.getDoubleExtra("longitude", 0),
                "endLatitude", "" + to.getDoubleExtra("latitude", 0), "endLongitude", "" + to.getDoubleExtra("longitude", 0))
                .getJSONObject("data");
        waitUntil("price", () -> text(city, R.id.dis_money).startsWith("￥"));
        assertEquals("￥" + estimate.getDouble("orderPrice"), text(city, R.id.dis_money));
        assertEquals("共计" + estimate.getDouble("distance") + "公里", text(city, R.id.dis_distance));

        click(city, R.id.dis_pay);
        // Creating the order is a server round trip, so the test waits until the pay screen has
        // actually been started.
        waitUntil("order", () -> shadowOf(city).peekNextStartedActivity() != null);
        // The pay screen gets the created order as disOrder and the shop id as data; status 0 on
        // the server is the unpaid state the payment tests also expect before paying.
        Intent toPay = started(city, PayDisOrderActivity.class);
        RecordsBean order = (RecordsBean) toPay.getSerializableExtra("disOrder");
        assertEquals(shopId(), toPay.getStringExtra("data"));
        assertEquals(0, serverOrder(order.getId()).getInt("status"));
        assertEquals("赵一", serverOrder(order.getId()).getString("startName"));
        // the form is empty again: paying again asks for the details and posts no second order
        ShadowToast.reset();
        click(city, R.id.dis_pay);
        assertEquals("请填写详情信息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryCardMakesNearRoutesFreeAndFarRoutesEightyPercent() throws Exception {
        // No home screen here: the card is bought first, and then the city screen is opened
        // directly with the shop id as its data extra.
        shop = loggedInShop();
        buyCard();
        CityDistrutionActivity city = launch(CityDistrutionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityDistrutionActivity.class).putExtra("data", shopId()));
        // A fresh card shows 5 rides left this month, and the free line then reads 本次配送免费.
        waitUntil("card", () -> text(city, R.id.dis_countNum).equals("当月配送剩余：5次"));
        assertEquals("本次配送免费", text(city, R.id.dis_isFeel));
        // onActivityResult is called directly with 5001 as both codes, skipping the editor; end
        // with disType 1 fills the sender and with 2 the receiver.
        city.onActivityResult(5001, 5001, end(1, "30.28325", "120.13562"));
        city.onActivityResult(5001, 5001, end(2, NEAR[0], NEAR[1]));
        waitUntil("near price", () -> text(city, R.id.dis_money).equals("￥0（配送卡抵扣）"));
        // Replacing the receiver with FAR re-prices the route; the expected text is the server
        // price times 0.8 made into a string, so an estimate of 10.0 must show ￥8.0.
        city.onActivityResult(5001, 5001, end(2, FAR[0], FAR[1]));
        double price = call("distributionOrder/estimate", shop.getAccess_token(), "startLatitude", "30.28325",
                "startLongitude", "120.13562", "endLatitude", FAR[0], "endLongitude", FAR[1]).getJSONObject("data").getDouble("orderPrice");
        waitUntil("far price", () -> text(city, R.id.dis_money).equals("￥" + price * 0.8));
    }

    private static Intent end(int disType, String lat, String lng) {
        // Carries the extras the city screen reads from a filled end: disType, coordinates as
        // doubles, address, name, phone and homeNum.
        return new Intent().putExtra("disType", disType).putExtra("latitude", Double.parseDouble(lat))
                .putExtra("longitude", Double.parseDouble(lng)).putExtra("address", "地址").putExtra("name", "某人")
                .putExtra("phone", "13900000000").putExtra("homeNum", "");
    }

    /** City delivery → 查包裹 → the order's detail. */
    private PackageDetailActivity detail(int orderId) {
        // The city screen is opened straight from an intent with the shop id, so this works in
        // tests that never open the home screen.
        CityDistrutionActivity city = launch(CityDistrutionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityDistrutionActivity.class).putExtra("data", shopId()));
        click(city, R.id.base_iv_right);
        SearchPackageActivity search = launch(SearchPackageActivity.class, started(city, SearchPackageActivity.class));
        ListView list = search.findViewById(R.id.searchPackage_listView);
        // The wait ends once the list has an adapter, which the test treats as the orders having
        // arrived.
        waitUntil("orders", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row is matched by order id because its position depends on the shop's other
            // orders.
            if (((RecordsBean) list.getAdapter().getItem(i)).getId() == orderId) {
                shadowOf(list).performItemClick(i);
            }
        }
        return launch(PackageDetailActivity.class, started(search, PackageDetailActivity.class));
    }

    @Test
    public void deliveryOrdersShowStatusPayTypeAndTimeline() throws Exception {
        shop = loggedInShop();
        int unpaid = order(NEAR);
        int moving = order(FAR);
        console("money " + shopId() + " 100");
        // Only the FAR order is paid; the three dnext commands then move it on, so its detail must
        // read 已取货 and its log must hold three entries.
        call("distributionOrder/payForAccount", shop.getAccess_token(), "userId", shopId(), "orderId", "" + moving, "type", "2");
        console("dnext " + moving);
        console("dnext " + moving);
        console("dnext " + moving);

        PackageDetailActivity detail = detail(moving);
        assertEquals("已取货", text(detail, R.id.packageDetail_psType));
        assertEquals("余额支付", text(detail, R.id.packageDetail_payType));
        // For a paid order, tapping the status row shows the timeline dialog; the unpaid order
        // below opens the pay screen instead.
        click(detail, R.id.packageDetail_orderPSLayout);
        DistributionDetailDialog dialog = null;
        // Any earlier dialogs stay in the shown list, so the last DistributionDetailDialog found
        // is the one used.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DistributionDetailDialog) {
                dialog = (DistributionDetailDialog) shown;
            }
        }
        assertNotNull(dialog);
        JSONArray log = call("distributionOrder/getTradeInfoLog", shop.getAccess_token(), "orderId", "" + moving).getJSONArray("data");
        // Three log entries fill the first three time rows in the same order, and the completion
        // row stays empty.
        assertEquals(3, log.length());
        TextView lastTime = dialog.findViewById(R.id.tv_dialog_qishou_peisong_time);
        // The dialog fills its times after a load, and the wait targets the last of the three
        // rows.
        waitUntil("timeline", () -> lastTime.getText().length() > 0);
        int[] rows = {R.id.tv_dialog_qishou_jiedan_time, R.id.tv_dialog_qishouGoStore_time, R.id.tv_dialog_qishou_peisong_time};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(log.getJSONObject(i).getString("publishTime"), ((TextView) dialog.findViewById(rows[i])).getText().toString());
        }
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_dialog_complete_time)).getText().toString());
        // step 4: the first four stages are reached, so the lines between them are blue and the last one gray
        int blue = detail.getResources().getColor(R.color.main_color);
        assertEquals(blue, ((ColorDrawable) dialog.findViewById(R.id.v_dialog_line1).getBackground()).getColor());
        assertEquals(blue, ((ColorDrawable) dialog.findViewById(R.id.v_dialog_line3).getBackground()).getColor());
        assertFalse(blue == ((ColorDrawable) dialog.findViewById(R.id.v_dialog_line4).getBackground()).getColor());
        dialog.dismiss();

        PackageDetailActivity unpaidDetail = detail(unpaid);
        assertEquals("未支付", text(unpaidDetail, R.id.packageDetail_psType));
        // An unpaid order hides the whole pay-type row.
        assertEquals(View.GONE, unpaidDetail.findViewById(R.id.ll_packageDetail_payType).getVisibility());
        click(unpaidDetail, R.id.packageDetail_orderPSLayout);
        Intent toPay = started(unpaidDetail, PayDisOrderActivity.class);
        assertEquals(shopId(), toPay.getStringExtra("data"));
        assertEquals(unpaid, ((RecordsBean) toPay.getSerializableExtra("disOrder")).getId());

        // a reload that finds no orders leaves the rows on screen; a tap opens the row tapped
        SearchPackageActivity search = launch(SearchPackageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchPackageActivity.class).putExtra("data", shopId()));
        ListView list = search.findViewById(R.id.searchPackage_listView);
        waitUntil("orders", () -> list.getAdapter() != null);
        // An empty first page is fed straight into getOnSuccess, as if a reload had found no
        // orders.
        search.getOnSuccess("{\"records\":[]}", 1);
        shadowOf(list).performItemClick(0);
        // The row still on screen at position 0 must be the order the detail screen is opened
        // with.
        assertEquals(((RecordsBean) list.getItemAtPosition(0)).getId(),
                ((RecordsBean) started(search, PackageDetailActivity.class).getSerializableExtra("disOrder")).getId());
    }

    /** Pays the order from its detail screen with the given row of ChoosePayOrderActivity. */
    private PayDisOrderActivity pay(PackageDetailActivity detail, int row, String expectedPrompt) {
        click(detail, R.id.packageDetail_orderPSLayout);
        // Overwritten on every call, so after two payments it holds the second request.
        toPay = started(detail, PayDisOrderActivity.class);
        PayDisOrderActivity pay = launch(PayDisOrderActivity.class, toPay);
        TextView distance = pay.findViewById(R.id.tv_distance);
        // Paying is tapped only once the distance ends in 公里 and the loading dialog is closed,
        // which covers both the card lookup and the estimate.
        waitUntil("card and estimate", () -> distance.getText().toString().endsWith("公里")
                && !ShadowDialog.getLatestDialog().isShowing());
        click(pay, R.id.tv_pay);
        Intent toChoose = started(pay, ChoosePayOrderActivity.class);
        ChoosePayOrderActivity choose = launch(ChoosePayOrderActivity.class, toChoose);
        click(choose, row);
        // Reset so that a prompt read below can only come from the commit tap.
        ShadowToast.reset();
        click(choose, R.id.tv_choosePay_commit);
        // When a prompt is expected the choice was refused, so the chooser's result is never
        // passed on and the pay screen is left as it is.
        if (expectedPrompt != null) {
            assertEquals(expectedPrompt, ShadowToast.getTextOfLatestToast());
            return pay;
        }
        // An accepted choice finishes the chooser with 5003, and delivering that as the reply to
        // toChoose is what makes the pay screen start paying.
        assertEquals(5003, shadowOf(choose).getResultCode());
        shadowOf(pay).receiveResult(toChoose, 5003, shadowOf(choose).getResultIntent());
        return pay;
    }

    @Test
    public void balancePaymentPaysOnTheServerAndReturns5002() throws Exception {
        home();
        int id = order(NEAR);
        PackageDetailActivity detail = detail(id);
        // With no balance the pay screen shows 余额不足 and does not finish.
        PayDisOrderActivity poor = pay(detail, R.id.ll_choosePay_yuE, null);
        waitToast("余额不足");
        assertFalse(poor.isFinishing());

        console("money " + shopId() + " 100");
        // The same detail screen is used again, so toPay now names this second request.
        PayDisOrderActivity pay = pay(detail, R.id.ll_choosePay_yuE, null);
        waitUntil("paid", pay::isFinishing);
        assertEquals(5002, shadowOf(pay).getResultCode());
        assertEquals(1, serverOrder(id).getInt("status"));
        assertEquals(0, serverOrder(id).getInt("payType"));
        // Answering toPay with 5002 makes the detail screen finish.
        shadowOf(detail).receiveResult(toPay, 5002, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        home();
        int id = order(NEAR);
        PackageDetailActivity detail = detail(id);
        // Neither method completes here: WeChat asks for its client and Alipay reports failure, so
        // the order stays at status 0.
        PayDisOrderActivity pay = pay(detail, R.id.ll_choosePay_wx, null);
        waitToast("请先安装微信客户端");
        pay = pay(detail, R.id.ll_choosePay_zfb, null);
        waitToast("支付失败!");
        assertFalse(pay.isFinishing());
        assertEquals(0, serverOrder(id).getInt("status"));
    }

    @Test
    public void cardPaysRoutesWithinItsDistanceOnly() throws Exception {
        home();
        buyCard();
        int far = order(FAR);
        int near = order(NEAR);
        // The far route is refused with a prompt, so no payment starts.
        pay(detail(far), R.id.ll_choosePay_card, "配送卡不满足条件!");

        PayDisOrderActivity pay = pay(detail(near), R.id.ll_choosePay_card, null);
        waitUntil("paid", pay::isFinishing);
        assertEquals(5002, shadowOf(pay).getResultCode());
        assertEquals(3, serverOrder(near).getInt("payType"));
        JSONObject card = call("tradeCard/getTradeCardByUserId", shop.getAccess_token(), "userId", shopId(), "type", "2")
                .getJSONObject("data").getJSONObject("userCard");
        // The fresh card starts at 5 rides, so one card payment leaves 4.
        assertEquals(4, card.getInt("num"));
    }
}
