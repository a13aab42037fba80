/*
 * Prints an order receipt on a Bluetooth printer. An Intent with the print action and the order
 * extra is handled by reading the saved printer address and opening an RFCOMM socket with the SPP
 * UUID. The service then writes the init command and the GBK-encoded text from formatReceipt, and
 * closes the socket. IntentService handles Intents one at a time on a single worker thread, so
 * prints do not overlap. Messages go through toast, which posts to the main looper because
 * onHandleIntent runs off the main thread.
 */
package com.melverex.deliverybusiness.print.controller;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.PSZOrder;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.view.activity.SearchBluetoothActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 打印小票：收到 action_print_test 和 "baidu" 里的订单后，排好小票，用 GBK 编码
 * 通过蓝牙串口（SPP）写到设置里选的打印机。一次一张，在后台线程里依次处理。
 */
public class BtService extends IntentService {

    /**
     * Callers set this as the Intent action; any other action is ignored without a message.
     */
    public static final String ACTION_PRINT_TEST = "action_print_test";
    /**
     * Key of the Serializable PSZOrder extra.
     */
    public static final String EXTRA_ORDER = "baidu";

    /**
     * 蓝牙串口服务的标准 UUID。
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 打印机初始化指令 ESC @
    private static final byte[] INIT = {0x1B, 0x40};
    /**
     * Separator printed between receipt sections.
     */
    private static final String LINE = "--------------------------------\n";

    /**
     * Created in onCreate on the main looper; toast depends on it being set before any Intent is
     * handled.
     */
    private Handler handler;

    public BtService() {
        super("BtService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_PRINT_TEST.equals(intent.getAction())) {
            return;
        }
        PSZOrder order = (PSZOrder) intent.getSerializableExtra(EXTRA_ORDER);
        if (order == null) {
            return;
        }
        // The printer address is read from preferences under the key that SearchBluetoothActivity
        // defines, and empty means no printer has been chosen.
        String address = PreferencesUtils.get(this).getString(SearchBluetoothActivity.KEY_PRINTER_ADDRESS);
        if (TextUtils.isEmpty(address)) {
            toast("未选择打印机，请在设置中选择蓝牙打印机");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            toast("本机不支持蓝牙");
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // connect blocks until the printer accepts or fails; this is acceptable on the worker
            // thread, and a failure arrives as IOException, which produces the failure toast.
            socket.connect();
            OutputStream out = socket.getOutputStream();
            // The init command goes before the text so the receipt starts from the printer's
            // default settings.
            out.write(INIT);
            // The receipt is sent as GBK bytes, a charset that covers the Chinese text.
            out.write(formatReceipt(order).getBytes("GBK"));
            out.flush();
            toast("打印完成");
        } catch (IOException e) {
            e.printStackTrace();
            toast("打印失败，请检查打印机是否打开");
        } finally {
            // socket stays null if createRfcommSocketToServiceRecord threw; otherwise it is closed
            // after both success and failure.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 小票内容：店铺、订单号、商品（规格、数量、金额）、价格、收货地址和各时间。
     * 数量为 0 的商品不打印，实付的算法与订单详情页相同。
     */
    static String formatReceipt(PSZOrder order) {
        // Apart from BaseData.shopInfo and the current time, the result depends only on order. The
        // shop name line appears only once that shared value has been set.
        StringBuilder sb = new StringBuilder();
        if (BaseData.shopInfo != null) {
            sb.append(BaseData.shopInfo.getShopName()).append("\n");
        }
        sb.append(LINE);
        sb.append("订单编号：").append(order.getOrderNum()).append("\n");
        sb.append("下单时间：").append(text(order.getCreatTime())).append("\n");
        sb.append("送达时间：").append(text(order.getSendTime())).append("\n");
        sb.append(LINE);
        sb.append("商品          数量      金额\n");
        if (order.getGoodsList() != null) {
            for (PSZOrder.GoodsListBean goods : order.getGoodsList()) {
                // Items with zero or negative quantity are skipped.
                if (goods.getNum() <= 0) {
                    continue;
                }
                sb.append(goods.getGoodsName());
                if (!TextUtils.isEmpty(goods.getSizeName())) {
                    sb.append("(").append(goods.getSizeName()).append(")");
                }
                sb.append("\n");
                // The line amount is price times quantity, so price 12.5 and quantity 2 print as
                // ￥25.00.
                sb.append("              x").append(goods.getNum())
                        .append("      ").append(money(goods.getPrice() * goods.getNum())).append("\n");
            }
        }
        sb.append(LINE);
        double discount = order.getCoupon() == null ? 0 : order.getCoupon().getDiscount();
        // The discount can lower the goods amount only to zero. For example, order price 30 with a
        // coupon of 35 gives 0, and a delivery fee of 5 then makes the paid line ￥5.00. Without a
        // coupon the discount is 0 and its line is not printed.
        double goodsPay = Math.max(order.getOrderPrice() - discount, 0);
        sb.append("商品金额：").append(money(order.getOrderPrice())).append("\n");
        sb.append("配送费：").append(money(order.getDistributionFee())).append("\n");
        if (discount > 0) {
            sb.append("优惠：-").append(money(discount)).append("\n");
        }
        sb.append("实付：").append(money(goodsPay + order.getDistributionFee())).append("\n");
        sb.append(LINE);
        if (order.getAddress() != null) {
            sb.append("收货人：").append(order.getAddress().getName()).append("  ").append(order.getAddress().getPhone()).append("\n");
            sb.append("收货地址：").append(order.getAddress().getAddress()).append("\n");
        }
        // The print time comes from the device clock when the receipt is formatted.
        sb.append("打印时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).append("\n");
        // 走纸，方便撕下
        sb.append("\n\n\n");
        return sb.toString();
    }

    private static String money(double value) {
        // Amounts always have two decimals, so 3 prints as ￥3.00.
        return String.format(Locale.CHINA, "￥%.2f", value);
    }

    private static String text(String s) {
        // A null or empty value prints the placeholder instead of "null" or a blank.
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }

    private void toast(final String msg) {
        // The toast is posted to the main-thread handler because this method is called from the
        // worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
