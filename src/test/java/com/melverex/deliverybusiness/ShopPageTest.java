/*
 * Robolectric tests that drive the shop-management screen and then check what the server stored.
 * shopPage logs in a shop account and opens MainActivity. It waits until BaseData.shopInfo is
 * filled, taps the shop entry and opens the ShopManageActivity that the tap started. Because
 * shopPage sets the user and main fields, each test calls it first. The first test changes photos,
 * opening hours, join date, texts and fees, saves, and compares the home screen and
 * shop/getInfoForShop with the input. The second test checks the order of validation prompts and
 * that the stored shop keeps its values. turnWheels works the time and date pickers in the latest
 * dialog through accessibility scroll actions.
 */
package com.melverex.deliverybusiness;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.ShopManageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import static com.melverex.deliverybusiness.GoodsTest.text;
import static com.melverex.deliverybusiness.GoodsTest.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ShopPageTest extends AppTestBase {

    /**
     * Set by shopPage and read after it returns; its access token authorizes the direct server
     * calls.
     */
    private UserInfo user;
    /**
     * The home screen opened by shopPage; the first test reads the shop name shown there after
     * saving.
     */
    private MainActivity main;

    /**
     * Runs after every test, failed ones included.
     */
    @After
    public void closeScreens() {
        GoodsTest.closeAll();
    }

    @Test
    public void savedShopShowsOnHome() throws Exception {
        GoodsTest.picture("front.jpg", 640, 480);
        ShopManageActivity shop = shopPage();
        GridView photos = shop.findViewById(R.id.gridView);
        // Taps the first grid cell with no view, as a tap on that cell would.
        photos.performItemClick(null, 0, 0);
        GoodsTest.pick(shop, 0);
        // The grid must reach two items once the picked picture is in it.
        waitTicking("shop photo uploaded", () -> photos.getCount() == 2);
        click(shop, R.id.rl_avatar);
        GoodsTest.pick(shop, 0);
        // Each poll parks the thread for 200 ms of real time before idling the main looper, so
        // work off the main thread can finish; it stops once the latest dialog is hidden.
        waitUntil("avatar taken, no upload running", () -> {
            LockSupport.parkNanos(200_000_000L);
            ShadowLooper.idleMainLooper();
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        // Picking the avatar must leave the shop photo grid unchanged.
        assertEquals(2, photos.getCount());

        click(shop, R.id.start_end);
        // Two forward steps on the hour wheel and five on the minute wheel; the values read back
        // are formatted as HH:mm, so wheels at 9 and 5 give 09:05.
        int[] start = turnWheels(2, 5);
        int[] end = turnWheels(1, 1);
        String hours = String.format("%02d:%02d-%02d:%02d", start[0], start[1], end[0], end[1]);
        assertEquals(hours, text(shop, R.id.start_end));
        click(shop, R.id.join_time);
        // Three steps back on the first wheel, the other two unchanged; the values are formatted
        // as year-MM-dd.
        int[] date = turnWheels(-3, 0, 0);
        String joined = String.format("%d-%02d-%02d", date[0], date[1], date[2]);
        assertEquals(joined, text(shop, R.id.join_time));
        type(shop, R.id.edit_opinion, "本店新开张");
        // The counter shows the five characters of 本店新开张 against a limit of 50.
        assertEquals("5/50字", text(shop, R.id.id_count));
        type(shop, R.id.shop_name, "新名字小馆");
        type(shop, R.id.tvStory, "从小学厨");
        type(shop, R.id.ps_price, "6");
        type(shop, R.id.packingCost_price, "1.5");
        type(shop, R.id.shop_address, "上海市黄浦区南京东路300号");
        click(shop, R.id.tv_right);

        waitTicking("home reloaded (20003)", () -> text(main, R.id.tv_shop_name).equals("新名字小馆"));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Reads the shop back from the server with the account's token, to check what was stored
        // rather than what the screen shows.
        JSONObject saved = call("shop/getInfoForShop", user.getAccess_token()).getJSONObject("data");
        GoodsTest.assertUploaded(saved.getString("headImg"), 1);
        GoodsTest.assertUploaded(saved.getString("shopImg"), 1);
        // Stored times carry seconds, so only their first five characters, HH:mm, are compared
        // with the label.
        assertEquals(hours, saved.getString("startTime").substring(0, 5) + "-" + saved.getString("endTime").substring(0, 5));
        // The picked date is stored with a midnight time.
        assertEquals(joined + " 00:00:00", saved.getString("joinTime"));
        assertEquals(31.24175, saved.getDouble("latitude"), 1e-6);
        assertEquals("从小学厨", saved.getString("story"));
        assertEquals(6, saved.getDouble("distributionFee"), 0);
    }

    @Test
    public void nothingIsSavedUntilFeesAndAddressAreRightAndTheServerAgrees() throws Exception {
        ShopManageActivity shop = shopPage();
        // Empties all three fee fields, so each save click stops at the first one that is still
        // empty.
        type(shop, R.id.ps_price, "");
        type(shop, R.id.qs_price, "");
        type(shop, R.id.packingCost_price, "");
        String[] prompts = {"请输入运费", "请输入起送费", "请输入包装费"};
        int[] fees = {R.id.ps_price, R.id.qs_price, R.id.packingCost_price};
        // Each round expects the prompt for the first empty fee and then fills that fee with 2, so
        // the prompts must come in field order.
        for (int i = 0; i < fees.length; i++) {
            click(shop, R.id.tv_right);
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
            type(shop, fees[i], "2");
        }
        // An address that cannot be resolved must be refused before anything is saved.
        type(shop, R.id.shop_address, "火星路1号");
        click(shop, R.id.tv_right);
        waitToast("请输入正确的地址");

        type(shop, R.id.shop_address, "北京市朝阳区建国路88号");
        // A blank name gives the same message that Platform.editShop uses to refuse a blank
        // shopName.
        type(shop, R.id.shop_name, "");
        click(shop, R.id.tv_right);
        waitToast("请输入店铺名称");
        // The page stays open after the refusal.
        assertFalse(shop.isFinishing());
        JSONObject kept = call("shop/getInfoForShop", user.getAccess_token()).getJSONObject("data");
        // The stored address and fee must still be the values this test expects the shop to start
        // with, so none of the edits reached the store.
        assertEquals("浙江省杭州市西湖区文三路478号", kept.getString("address"));
        assertEquals(5, kept.getDouble("distributionFee"), 0);
    }

    private ShopManageActivity shopPage() throws Exception {
        user = loggedInShop();
        // Cleared so that the wait below ends on the shop info loaded by this MainActivity, not on
        // a value left by an earlier test.
        BaseData.shopInfo = null;
        main = GoodsTest.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil("shop loaded", () -> BaseData.shopInfo != null);
        click(main, R.id.tv_shop);
        // Opens the ShopManageActivity that the tap on the shop entry started.
        return GoodsTest.open(ShopManageActivity.class, started(main, ShopManageActivity.class));
    }

    /** Turns each wheel of the showing picker by its steps (as a swipe would), taps 确定; the wheels' values. */
    private static int[] turnWheels(int... steps) {
        // Works on the most recently shown dialog, so the picker must already be open when this is
        // called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // A pre-order walk of the dialog's views: wheels are matched to steps in the order they
        // appear, so steps needs one entry per wheel.
        collect(dialog.getWindow().getDecorView(), views);
        List<Integer> values = new ArrayList<>();
        View ok = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) view;
                int step = steps[values.size()];
                for (int i = 0; i < Math.abs(step); i++) {
                    // Each accessibility scroll action moves the wheel one value forward or back;
                    // NO_ID aims the action at the picker itself.
                    wheel.getAccessibilityNodeProvider().performAction(View.NO_ID, step > 0
                            ? AccessibilityNodeInfo.ACTION_SCROLL_FORWARD : AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
                    // Lets 400 ms of main-looper time pass so the frames the scroll posted can
                    // run.
                    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
                    wheel.computeScroll(); // the frame that ends the wheel's scroll
                }
                // Read after all the steps, so this is the value where the wheel came to rest.
                values.add(wheel.getValue());
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                ok = view;
            }
        }
        ok.performClick();
        waitUntil("picked", () -> true);
        // Copies the recorded values into an array in wheel order.
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        // For a view that is not a group, the loop condition fails at once, so it adds only
        // itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
