/*
 * Checks the Bluetooth printer path: Settings opens SearchBluetoothActivity, where picking a
 * bonded device is remembered, and an order detail's print button starts BtService with the order.
 * The service is run on the test thread with that intent, and the bytes it writes to the
 * Robolectric socket are read by a second thread and decoded as GBK to check the receipt. A run
 * with no saved printer must end in the no-printer toast. Orders are created and opened through
 * the OrdersTest helpers.
 */
package com.melverex.deliverybusiness;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.print.controller.BtService;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.OrderActivity;
import com.melverex.deliverybusiness.view.activity.OrderInfoActivity;
import com.melverex.deliverybusiness.view.activity.SearchBluetoothActivity;
import com.melverex.deliverybusiness.view.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printer picked in Settings and the receipt BtService writes to it over Bluetooth. */
public class PrintTest extends AppTestBase {

    /**
     * Used both to create the device and to find its list row, whose text ends with the address.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    /** The order detail's print button: answers the intent it started BtService with. */
    private static Intent printFromDetail(UserInfo shop) {
        // One order is created, then the list, the first detail and its print button are opened in
        // that order.
        OrdersTest.orders(shop, 1);
        OrderActivity orders = OrdersTest.openOrders(shop, 1);
        OrderInfoActivity detail = OrdersTest.openDetail(orders, OrdersTest.waitList(orders), 0);
        click(detail, R.id.tv_printer);
        // The print button starts a service rather than an activity, so it is taken from the
        // application's queue.
        Intent print = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BtService.class.getName(), print.getComponent().getClassName());
        return print;
    }

    private static void runService(Intent print) {
        // handleIntent runs the IntentService's work synchronously on the test thread.
        Robolectric.buildIntentService(BtService.class, print).create().handleIntent();
        waitUntil("toast", () -> true);
    }

    @Test
    public void pickedPrinterGetsTheReceipt() throws Exception {
        UserInfo shop = loggedInShop();
        // home loads the shop whose name heads the receipt
        MainActivity main = launch(MainActivity.class);
        // The receipt header uses the shop name, so the home screen must have loaded it before
        // printing.
        waitUntil("shop", () -> OrdersTest.text(main, R.id.tv_shop_name).length() > 0);
        click(main, R.id.tv_setting);
        SettingActivity settings = launch(SettingActivity.class, nextStarted(main));
        click(settings, R.id.tv_bluetooth);
        Intent search = started(settings, SearchBluetoothActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth connect and scan are granted so the bonded devices can be listed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("热敏打印机");
        // Two bonded devices, one unnamed; the HashSet fixes no order, so the row is found by
        // address below.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(adapter.getRemoteDevice("66:77:88:99:AA:BB"), printer)));
        SearchBluetoothActivity pick = launch(SearchBluetoothActivity.class, search);
        ListView devices = pick.findViewById(R.id.lv_devices);
        assertEquals(2, devices.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            if (devices.getAdapter().getItem(i).toString().endsWith(PRINTER)) {
                shadowOf(devices).performItemClick(i);
            }
        }
        // the pick is remembered
        SearchBluetoothActivity again = launch(SearchBluetoothActivity.class, search);
        // The remembered printer is shown as its name, two spaces, then its address.
        assertEquals("热敏打印机  " + PRINTER, OrdersTest.text(again, R.id.tv_printer));

        Intent print = printFromDetail(shop);
        // The order that went into the intent is kept for checking the receipt's lines.
        PSZOrder order = (PSZOrder) print.getSerializableExtra("baidu");
        // Robolectric hands out one socket per device; the pipe behind it holds little, so read while printing
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Only the sink of the socket the service writes to is read, so the UUID passed here does
        // not matter.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                byte[] buffer = new byte[512];
                // Reads until end of stream; a zero-length read also stops the loop.
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // the service closed the socket
            }
        });
        reader.start();
        runService(print);
        // Waits up to five seconds for the reader to see the socket closed.
        reader.join(5000);
        assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
        String receipt = new String(bytes.toByteArray(), Charset.forName("GBK"));
        // ESC @ resets the printer, then the shop name and the phone from index 7 open the first
        // line: for an 11-digit number, its last four digits.
        assertTrue(receipt, receipt.startsWith("\u001b@测试小馆" + shop.getPhone().substring(7) + "\n"));
        assertTrue(receipt, receipt.contains("订单编号：" + order.getOrderNum()));
        PSZOrder.GoodsListBean goods = order.getGoodsList().get(0);
        // Each item prints as name(size), then a line with 14 spaces and x plus the quantity.
        assertTrue(receipt, receipt.contains(goods.getGoodsName() + "(" + goods.getSizeName() + ")\n              x" + goods.getNum()));
        // The paid total is order price plus delivery fee to two decimals, e.g. 20 + 5 prints
        // ￥25.00.
        assertTrue(receipt, receipt.contains(String.format("实付：￥%.2f", order.getOrderPrice() + order.getDistributionFee())));
        assertTrue(receipt, receipt.contains("收货地址：" + order.getAddress().getAddress()));
    }

    @Test
    public void withoutPrinterItSaysSo() throws Exception {
        // No printer was picked in this test's storage, so the service stops with the toast asking
        // to choose one in Settings.
        runService(printFromDetail(loggedInShop()));
        assertEquals("未选择打印机，请在设置中选择蓝牙打印机", ShadowToast.getTextOfLatestToast());
    }
}
