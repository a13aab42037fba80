/*
 * Robolectric tests of the shop's goods screens against a live server: adding goods with photos
 * and sizes, the list's paging, refresh and delete, searching, editing, taking goods on and off
 * sale, and the add form's checks. Each test logs in a fresh shop, seeds goods through direct
 * server calls, drives the screens through clicks, typing and synthetic touches, and then compares
 * what the list shows with what the server stores. Screens are opened through open, which records
 * their controllers so that closeAll can tear them all down after each test. The list screen stays
 * alive while other screens change goods, and the tests wait for it to reload, often with
 * waitTicking so that delayed main-thread work can run.
 */
package com.melverex.deliverybusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.ShopGoodsListModel;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.presenter.BaseApi;
import com.melverex.deliverybusiness.view.activity.AddGoodsActivity;
import com.melverex.deliverybusiness.view.activity.ChooseTypeActivity;
import com.melverex.deliverybusiness.view.activity.GoodsInfoActivity;
import com.melverex.deliverybusiness.view.activity.GoodsManageActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.SearchGoodsActivity;

import me.iwf.photopicker.PhotoPickerActivity;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Several helpers are static and package-visible, so other tests in the package can use them too.
 */
public class GoodsTest extends AppTestBase {

    /**
     * The shop logged in by goodsList or shopIntent; the server helpers read its id and token.
     */
    private UserInfo shop;

    // ---------------------------------------------------------------- jobs

    @Test
    public void addedGoodsShowInTheList() throws Exception {
        // The pictures must exist before the picker opens, because it lists what is in the
        // pictures folder.
        picture("dish.jpg", 640, 480);
        picture("steps.jpg", 400, 300);
        GoodsManageActivity list = goodsList();
        click(list, R.id.message);
        AddGoodsActivity add = open(AddGoodsActivity.class, started(list, AddGoodsActivity.class));
        // List position 1 is saved as label id 2, as the server assertion below expects.
        chooseLabel(add, 1);
        assertEquals("家常菜", text(add, R.id.tv_type));
        // Two main photos and one process photo, matching the URL counts checked on the server.
        addPhotos(add, R.id.gridView, 0, 1);
        addPhotos(add, R.id.listView, 0);
        fillForm(add, "红烧肉");
        click(add, R.id.iv_add_size);
        fillRow(add, 0, "小份", "28", "20");
        click(add, R.id.iv_add_size);
        fillRow(add, 1, "大份", "45", "10");
        click(add, R.id.tv_right);

        // The list reloads only after the add screen has finished and its posted work has run,
        // hence waitTicking.
        waitTicking("the new goods listed", () -> rowCount(list) == 1);
        assertTrue(add.isFinishing());
        assertEquals("红烧肉", rowName(list, 0));
        JSONObject goods = serverGoods().getJSONObject(0);
        assertEquals(2, goods.getJSONObject("shopGoods").getInt("goodsLabelId"));
        assertUploaded(goods.getJSONObject("shopGoods").getString("goodsImg"), 2);
        assertUploaded(goods.getJSONObject("shopGoods").getString("makingProcess"), 1);
        assertEquals("大份", goods.getJSONArray("goodsSize").getJSONObject(1).getString("sizeName"));
    }

    @Test
    public void listPagesRefreshesAndDeletes() throws Exception {
        GoodsManageActivity list = goodsList();
        // 17 goods make one full page of 15 plus a second page of 2.
        for (int i = 1; i <= 17; i++) {
            serverAddGoods("菜" + i);
        }
        ListView rows = list.findViewById(R.id.listView);
        pull(list);
        waitUntil("page 1", () -> rowCount(list) == 15);
        // a load-more that fails (nothing answers at the address) is asked for again by the next one
        String server = BaseApi.OUTER_BASE_URL;
        // The socket grabs a free port and is closed at once, so nothing is listening there when
        // the list asks for its next page.
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseApi.OUTER_BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            rows.setSelection(14);
            waitToast("获取失败请稍后再试");
        } finally {
            // The real address is restored even if the toast never comes, so later tests still
            // reach the server.
            BaseApi.OUTER_BASE_URL = server;
        }
        // Going back to the top and then down again triggers a new load-more, which must ask for
        // the page that failed.
        rows.setSelection(0);
        waitUntil("back at the top", () -> !rows.canScrollVertically(-1));
        rows.setSelection(14);
        waitUntil("page 2 appended", () -> rowCount(list) == 17);
        // Goods come newest first, so the oldest, 菜1, ends up last at position 16.
        assertEquals("菜1", rowName(list, 16));

        // A newer good is added, so a refresh that restarts from page 1 shows it first and again
        // holds 15 rows.
        serverAddGoods("新菜");
        rows.setSelection(0);
        waitUntil("back at the top", () -> !rows.canScrollVertically(-1));
        pull(list);
        waitUntil("refreshed from page 1", () -> rowCount(list) == 15 && rowName(list, 0).equals("新菜"));

        // Deleting the top row (新菜) reloads the list with 菜17 first and leaves 17 of the 18 goods
        // on the server.
        rows.getChildAt(0).findViewById(R.id.item_goods_delete).performClick();
        waitTicking("reloaded", () -> rowName(list, 0).equals("菜17"));
        assertEquals(17, serverGoods().length());
    }

    @Test
    public void searchFindsByNameOpensAndDeletes() throws Exception {
        GoodsManageActivity list = goodsList();
        serverAddGoods("红烧肉");
        serverAddGoods("清蒸鱼");
        pull(list);
        waitUntil("list", () -> rowCount(list) == 2);
        click(list, R.id.tv_search);
        SearchGoodsActivity search = open(SearchGoodsActivity.class, started(list, SearchGoodsActivity.class));
        click(search, R.id.message);
        // An empty search term only prompts.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        // "蒸" matches 清蒸鱼 but not 红烧肉, so exactly one row is found.
        type(search, R.id.tv_search, "蒸");
        click(search, R.id.message);
        ListView found = search.findViewById(R.id.listView);
        waitUntil("found", () -> found.getCount() == 1);
        found.getChildAt(0).findViewById(R.id.item_goods_edit).performClick();
        Intent open = started(search, GoodsInfoActivity.class);
        assertEquals("清蒸鱼", ((ShopGoodsListModel) open.getSerializableExtra("good")).getShopGoods().getGoodsName());

        found.getChildAt(0).findViewById(R.id.item_goods_delete).performClick();
        waitToast("商品已删除");
        // A delete from the search finishes that screen, and the list behind it reloads by itself.
        assertTrue(search.isFinishing());
        waitTicking("list reloaded (20004)", () -> rowCount(list) == 1);
        assertEquals("红烧肉", rowName(list, 0));
    }

    @Test
    public void editedGoodsShowInTheList() throws Exception {
        GoodsManageActivity list = goodsList();
        serverAddGoods("红烧肉");
        // The console reply has its "订单 " prefix stripped to leave the order id used below.
        String order = console("order " + shop.getAccess_id()).replace("订单 ", "");
        call("order/taking", shop.getAccess_token(), "orderId", order);
        for (int i = 0; i < 3; i++) {
            console("next " + order);
        }
        // The order is taken and moved on three times before it is rated, and the goods screen
        // must then show that single rating of 4 with its text.
        console("rate " + order + " 4 很入味");
        GoodsInfoActivity info = openGoods(list);
        waitUntil("evaluations", () -> info.findViewById(R.id.lin_eva).getVisibility() == View.VISIBLE);
        assertEquals("1条评论", text(info, R.id.s_num));
        assertEquals("很入味", text(info, R.id.user_content));
        assertEquals(4f, ((MaterialRatingBar) info.findViewById(R.id.ratingBar2)).getRating(), 0f);

        // Each save below fails with its own prompt while one field is empty.
        type(info, R.id.tv_name, "");
        click(info, R.id.tv_right);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        type(info, R.id.tv_name, "红烧肉(大)");
        type(info, R.id.tv_price, "");
        click(info, R.id.tv_right);
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());

        ViewGroup sizes = info.findViewById(R.id.ll_size);
        sizes.getChildAt(0).findViewById(R.id.item_size_del).performClick();
        // Deleting a size row removes it on the server at once, before any save.
        waitUntil("size deleted on the server", () -> serverSizes().length() == 1);
        click(info, R.id.iv_add_size);
        type(info, R.id.tv_price, "30");
        // A new row with an empty price fails the save with 规格数据有误!.
        fillRow(info, 1, "中份", "", "5");
        click(info, R.id.tv_right);
        assertEquals("规格数据有误!", ShadowToast.getTextOfLatestToast());
        fillRow(info, 1, "中份", "36", "5");
        // Position 3 is saved as label id 4.
        chooseLabel(info, 3);
        click(info, R.id.tv_right);

        waitTicking("list shows the change", () -> rowName(list, 0).equals("红烧肉(大)"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject goods = serverGoods().getJSONObject(0).getJSONObject("shopGoods");
        assertEquals(4, goods.getInt("goodsLabelId"));
        assertEquals(30, goods.getDouble("goodsPrice"), 0);
        JSONArray kept = serverSizes();
        // The remaining original size comes first and the new one second.
        assertEquals("大份", kept.getJSONObject(0).getString("sizeName"));
        assertEquals("中份", kept.getJSONObject(1).getString("sizeName"));
    }

    @Test
    public void goodWithoutSizeListTakesANewSizeAndNeedsAPhoto() throws Exception {
        GoodsManageActivity list = goodsList();
        serverAddGoods("红烧肉");
        JSONObject row = serverGoods().getJSONObject(0);
        // Removing goodsSize builds a good with no size list, which the screen must still open and
        // extend.
        row.remove("goodsSize");
        Intent intent = new Intent(list, GoodsInfoActivity.class)
                .putExtra("good", new Gson().fromJson(row.toString(), ShopGoodsListModel.class));
        GoodsInfoActivity info = open(GoodsInfoActivity.class, intent);
        waitUntil("label", () -> !text(info, R.id.tv_type).equals("请选择商品标签"));
        // the good's only photo is deleted
        ((GridView) info.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        // With its only photo deleted, the save asks for a photo.
        click(info, R.id.tv_right);
        assertEquals("请添加商品图片", ShadowToast.getTextOfLatestToast());

        // A fresh screen from the same intent shows the photo again.
        GoodsInfoActivity again = open(GoodsInfoActivity.class, intent);
        waitUntil("label", () -> !text(again, R.id.tv_type).equals("请选择商品标签"));
        click(again, R.id.iv_add_size);
        fillRow(again, 0, "中份", "36", "5");
        click(again, R.id.tv_right);
        waitToast("保存成功");
        assertEquals("中份", serverSizes().getJSONObject(0).getString("sizeName"));
        // The existing picture name is sent back unchanged instead of being uploaded again.
        assertEquals("a.jpg", serverGoods().getJSONObject(0).getJSONObject("shopGoods").getString("goodsImg"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void onOffSaleSavesTheOtherStatus() throws Exception {
        GoodsManageActivity list = goodsList();
        serverAddGoods("红烧肉");
        GoodsInfoActivity info = openGoods(list);
        // The button offers the opposite of the current state, so an on-sale good shows 立即下架.
        assertEquals("立即下架", text(info, R.id.good_down));
        click(info, R.id.good_down);
        // The list row itself must change to 已下架 after the screen saves.
        waitTicking("off sale", () -> text(list.findViewById(R.id.listView), R.id.item_goods_status).equals("已下架"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());

        GoodsInfoActivity again = openGoods(list);
        assertEquals("立即上架", text(again, R.id.good_down));
        click(again, R.id.good_down);
        waitToast("上架成功");
        // Put back on sale, the good is stored with status 1.
        assertEquals(1, serverGoods().getJSONObject(0).getJSONObject("shopGoods").getInt("status"));
    }

    @Test
    public void addFormChecksPromptBeforeAnyUpload() throws Exception {
        picture("dish.jpg", 400, 300);
        // Opened without the list or home screen; the shop id in the intent is all the add screen
        // needs.
        AddGoodsActivity add = open(AddGoodsActivity.class, shopIntent(AddGoodsActivity.class));
        // Each save tap shows the prompt for the first field still missing, in the order name,
        // label, price, stock, main photo, process photo, description.
        click(add, R.id.tv_right);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_name, "红烧肉");
        click(add, R.id.tv_right);
        assertEquals("请选择商品标签", ShadowToast.getTextOfLatestToast());
        chooseLabel(add, 0);
        click(add, R.id.tv_right);
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_price, "28");
        click(add, R.id.tv_right);
        assertEquals("请输入库存数量", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_message, "50");
        click(add, R.id.tv_right);
        assertEquals("请添加商品图片", ShadowToast.getTextOfLatestToast());
        addPhotos(add, R.id.gridView, 0);
        click(add, R.id.tv_right);
        assertEquals("请添加制作过程图片", ShadowToast.getTextOfLatestToast());
        addPhotos(add, R.id.listView, 0);
        click(add, R.id.tv_right);
        assertEquals("请输入商品描述", ShadowToast.getTextOfLatestToast());
        // no upload began: it would show the loading dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sizeRowsAreAddedAfterAFilledRowAndRemovedInAnyOrder() throws Exception {
        // The size rows start empty, so the first add creates row 0 and the second must be
        // refused.
        AddGoodsActivity add = open(AddGoodsActivity.class, shopIntent(AddGoodsActivity.class));
        ViewGroup sizes = add.findViewById(R.id.ll_size);
        click(add, R.id.iv_add_size);
        click(add, R.id.iv_add_size);
        assertEquals("请先填写完整上一个规格", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sizes.getChildCount());
        fillRow(add, 0, "小份", "28", "20");
        click(add, R.id.iv_add_size);
        // A stock of 0 counts as incomplete, so the next add is refused too.
        fillRow(add, 1, "中份", "36", "0");
        ShadowToast.reset();
        click(add, R.id.iv_add_size);
        assertEquals("请先填写完整上一个规格", ShadowToast.getTextOfLatestToast());
        fillRow(add, 1, "中份", "36", "8");
        click(add, R.id.iv_add_size);

        // rows 1, 2, 3: remove 1, then 3; row 2 stays and is the last row the next add checks
        sizes.getChildAt(0).findViewById(R.id.item_size_del).performClick();
        // After the first removal the remaining rows shift up, so index 1 now holds the third row.
        sizes.getChildAt(1).findViewById(R.id.item_size_del).performClick();
        assertEquals(1, sizes.getChildCount());
        assertEquals("中份", text(sizes.getChildAt(0), R.id.et_item_size_name));
        ShadowToast.reset();
        click(add, R.id.iv_add_size);
        // No toast means the add passed the check against 中份, the row that remained last.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(2, sizes.getChildCount());
    }

    @Test
    public void deletingOneOfSevenPhotosLeavesOneAddTile() throws Exception {
        for (int i = 0; i < 7; i++) {
            // Seven small pictures, so that a grid can hold seven photos at once.
            picture("p" + i + ".jpg", 40, 30);
        }
        AddGoodsActivity add = open(AddGoodsActivity.class, shopIntent(AddGoodsActivity.class));
        for (int id : new int[]{R.id.gridView, R.id.listView}) {
            GridView grid = add.findViewById(id);
            // Both photo grids get the same treatment: fill seven, then delete the first.
            addPhotos(add, id, 0, 1, 2, 3, 4, 5, 6);
            grid.getChildAt(0).findViewById(R.id.img_delete).performClick();
            // Runs the work posted by the delete before the count is read.
            ShadowLooper.idleMainLooper();
            // six photos and the add tile, not a second add tile
            assertEquals(7, grid.getCount());
        }
    }

    @Test
    public void sizeChecksAfterUploadThenRetrySendsTheShownPhotosOnce() throws Exception {
        picture("dish.jpg", 640, 480);
        picture("steps.jpg", 400, 300);
        AddGoodsActivity add = open(AddGoodsActivity.class, shopIntent(AddGoodsActivity.class));
        chooseLabel(add, 0);
        addPhotos(add, R.id.gridView, 0, 1);
        addPhotos(add, R.id.listView, 1);
        fillForm(add, "红烧肉");
        click(add, R.id.tv_right);
        // The size checks come only when saving, after the form's other prompts have passed.
        waitTicking("no size", () -> "至少添加一个规格!".equals(ShadowToast.getTextOfLatestToast()));

        click(add, R.id.iv_add_size);
        // A price of 0 makes the single row invalid.
        fillRow(add, 0, "小份", "0", "20");
        ShadowToast.reset();
        click(add, R.id.tv_right);
        waitTicking("bad size", () -> "规格数据有误!".equals(ShadowToast.getTextOfLatestToast()));
        // two rows, the first one's price cleared after the second was added
        fillRow(add, 0, "小份", "28", "20");
        click(add, R.id.iv_add_size);
        fillRow(add, 1, "中份", "36", "8");
        // Clearing the first row's price after a second row exists must still fail the whole save.
        fillRow(add, 0, "小份", "", "20");
        ShadowToast.reset();
        click(add, R.id.tv_right);
        waitTicking("bad row of two", () -> "规格数据有误!".equals(ShadowToast.getTextOfLatestToast()));
        // None of the failed saves created a good on the server.
        assertEquals(0, serverGoods().length());

        fillRow(add, 0, "小份", "28", "20");
        // the user removes one of the two main photos before trying again
        ((GridView) add.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        click(add, R.id.tv_right);
        // Success after the retry proves the earlier failures left the screen usable.
        waitTicking("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject goods = serverGoods().getJSONObject(0).getJSONObject("shopGoods");
        // Only the one main photo still shown is stored, not the two seen before the retry.
        assertUploaded(goods.getString("goodsImg"), 1);
        assertUploaded(goods.getString("makingProcess"), 1);
    }

    // ---------------------------------------------------------------- steps

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** launch, remembered so that the screen is destroyed after the test (it leaves the event bus). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Runs after each test, so no screen outlives the test that opened it.
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            // Each screen is paused, stopped and destroyed in that order.
            controller.pause().stop().destroy();
        }
        // Clearing the static list stops the next test from tearing down controllers that are
        // already destroyed.
        OPENED.clear();
    }

    /** A new shop logged in: home (MainActivity, its shop loaded), from there the goods list. */
    private GoodsManageActivity goodsList() throws Exception {
        shop = loggedInShop();
        // shopInfo is static and may hold the previous test's shop, so it is nulled to make the
        // wait see this shop's load.
        BaseData.shopInfo = null;
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil("shop loaded", () -> BaseData.shopInfo != null);
        click(main, R.id.tv_goods);
        GoodsManageActivity list = open(GoodsManageActivity.class, started(main, GoodsManageActivity.class));
        // The empty-goods view shows up once the first load, for a shop with no goods, has
        // finished.
        waitUntil("first load (no goods yet)", () -> list.findViewById(R.id.zwxx).getVisibility() == View.VISIBLE);
        return list;
    }

    private Intent shopIntent(Class<? extends Activity> cls) throws Exception {
        shop = loggedInShop();
        // Skips the home screen; the data extra is the shop id as a string.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", String.valueOf(shop.getAccess_id()));
    }

    private GoodsInfoActivity openGoods(GoodsManageActivity list) {
        // The pull loads the goods seeded on the server before a row is tapped.
        pull(list);
        waitUntil("row", () -> rowCount(list) > 0);
        ((ListView) list.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.item_goods_edit).performClick();
        GoodsInfoActivity info = open(GoodsInfoActivity.class, started(list, GoodsInfoActivity.class));
        // The label text leaves its placeholder once the good's data has filled the screen.
        waitUntil("label", () -> !text(info, R.id.tv_type).equals("请选择商品标签"));
        return info;
    }

    private static void chooseLabel(Activity form, int position) {
        click(form, R.id.tv_type);
        ChooseTypeActivity types = launch(ChooseTypeActivity.class, started(form, ChooseTypeActivity.class));
        ListView labels = types.findViewById(R.id.listView);
        // Waits until the label list holds enough entries to tap the requested one.
        waitUntil("labels", () -> labels.getCount() > position);
        // A null view with position as the id is enough for the chooser to pick the row, after
        // which it must finish.
        labels.performItemClick(null, position, position);
        assertTrue(types.isFinishing());
    }

    private static void fillForm(AddGoodsActivity add, String name) {
        type(add, R.id.tv_name, name);
        // Price 28 and stock 50, the values the goods seeded on the server also use.
        type(add, R.id.tv_price, "28");
        type(add, R.id.tv_message, "50");
        type(add, R.id.edit_opinion, "肥而不腻");
    }

    private static void fillRow(Activity form, int row, String name, String price, String stock) {
        // Empty strings are allowed and are how tests leave fields blank.
        View view = ((ViewGroup) form.findViewById(R.id.ll_size)).getChildAt(row);
        ((TextView) view.findViewById(R.id.et_item_size_name)).setText(name);
        ((TextView) view.findViewById(R.id.et_item_size_price)).setText(price);
        ((TextView) view.findViewById(R.id.et_item_size_nums)).setText(stock);
    }

    /** Taps the add tile of a photo grid of AddGoodsActivity and picks the pictures at the positions. */
    private static void addPhotos(AddGoodsActivity add, int gridId, int... positions) {
        GridView grid = add.findViewById(gridId);
        // The last cell is the add tile, so an empty grid has a count of 1; picking two photos
        // must bring it to 3.
        int before = grid.getCount();
        grid.getChildAt(before - 1).findViewById(R.id.img_photo).performClick();
        pick(add, positions);
        waitTicking("photos shown", () -> grid.getCount() == before + positions.length);
    }

    /** Writes a picture (random pixels, so bigger ones need compressing) where the picker looks. */
    static void picture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        int[] pixels = new int[width * height];
        // Seeding with the name's hash makes the same name give the same picture every run.
        Random random = new Random(name.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is forced to full opacity, and only the colour bits are random.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Random pixels compress poorly, so the file grows with its width and height.
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Opens the photo picker the activity started, ticks the pictures at the positions, taps 完成, returns. */
    static void pick(Activity from, int... positions) {
        // Uses the most recent request the activity started for a result, which must be the
        // picker.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        PhotoPickerActivity picker = launch(PhotoPickerActivity.class, request.intent);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        for (int position : positions) {
            // Pictures are ticked by position in the picker's grid; a null view is enough to
            // select them.
            grid.performItemClick(null, position, position);
        }
        click(picker, R.id.photo_picker_done);
        // The picker's result is delivered to the caller as the reply to the same request.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static GridView findGrid(View view) {
        // A depth-first search that returns the first GridView in child order, or null if there is
        // none.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    /** A finger pulling the list down past its header and letting go. */
    private static void pull(GoodsManageActivity list) {
        View refresh = list.findViewById(R.id.refresh);
        // until the last load has finished (its header says so, its dialog is closed) the layout ignores a pull
        waitUntil("last load finished", () -> !showsText(refresh, "正在刷新...")
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        long t = SystemClock.uptimeMillis();
        // Touches down at y 50, moves ten times by 40 px to y 450, and lets go there, pulling 400
        // px in all.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 450, 0));
        // Running the main looper lets the refresh the release started begin at once.
        ShadowLooper.idleMainLooper();
    }

    private static boolean showsText(View view, String text) {
        // A depth-first search of the tree for a TextView with exactly this text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** waitUntil that also lets delayed main-thread work (postDelayed) come due. */
    static void waitTicking(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            // Each poll advances the main looper by 100 ms, so work posted with a delay comes due
            // while waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static int rowCount(GoodsManageActivity list) {
        return ((ListView) list.findViewById(R.id.listView)).getCount();
    }

    private static String rowName(GoodsManageActivity list, int position) {
        // Reads the good's name from the adapter's item, not from the row view, so it works for
        // rows that are scrolled out of view.
        ShopGoodsListModel row = (ShopGoodsListModel) ((ListView) list.findViewById(R.id.listView)).getItemAtPosition(position);
        return row.getShopGoods().getGoodsName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void serverAddGoods(String name) {
        // goodsSizeList joins sizes with "--", each as name, price and stock joined by "__", so
        // this good has two sizes.
        call("shopGoods/add", shop.getAccess_token(), "shopId", String.valueOf(shop.getAccess_id()), "goodsName", name,
                "goodsLabelId", "1", "goodsPrice", "28", "goodsImg", "a.jpg", "stock", "50", "goodsDesc", "肥而不腻",
                "makingProcess", "b.jpg", "goodsSizeList", "小份__28.0__20--大份__45.0__10");
    }

    private JSONArray serverGoods() {
        // An empty goodsName asks for all the shop's goods.
        return call("shopGoods/findByShopIdForShop", shop.getAccess_token(), "shopId", String.valueOf(shop.getAccess_id()),
                "goodsName", "").optJSONArray("data");
    }

    private JSONArray serverSizes() {
        // The sizes of the first good only, which is enough for tests that have a single good.
        return serverGoods().optJSONObject(0).optJSONArray("goodsSize");
    }

    /** The comma list names exactly that many pictures the server stored. */
    static void assertUploaded(String list, int count) {
        // The stored value is a comma-separated list, so its parts are counted and each must point
        // under the server's image path.
        String[] urls = list.split(",");
        assertEquals(list, count, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith(SERVER + "image/"));
        }
    }
}
