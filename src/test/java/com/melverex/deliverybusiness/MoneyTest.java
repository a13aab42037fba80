/*
 * Drives the shop's withdraw screen, bank card list, add-card form and account-binding screen
 * through Robolectric, then checks both what the views show and what the server stores afterwards.
 * Each test starts from home(), which logs a shop in, sets its balance by console command and
 * waits for the home screen to show it. withdrawScreen() then opens the withdraw screen from that
 * home screen. Requests the app sends are read back from the shadow log by lastSent(), so the
 * ShadowLog.reset() in withdrawScreen() decides which requests a later check can see. The shop
 * field is set by home() and used by addAccount() and serverBalance(), so home() must run first in
 * each test.
 */
package com.melverex.deliverybusiness;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.view.activity.AddBankCardActivity;
import com.melverex.deliverybusiness.view.activity.BankCardListActivity;
import com.melverex.deliverybusiness.view.activity.ChoosePayActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.TiXianActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdraw, bank cards and the bound Alipay / WeChat accounts (job 13). */
public class MoneyTest extends AppTestBase {

    /**
     * Set by home(); addAccount() and serverBalance() read its token, so they cannot work before
     * home() has run.
     */
    private UserInfo shop;

    /** Home of a logged-in shop with the given balance, loaded. */
    private MainActivity home(String balance) throws Exception {
        shop = loggedInShop();
        console("money " + shop.getAccess_id() + " " + balance);
        MainActivity main = launch(MainActivity.class);
        // The expected text is the balance parsed and printed as a double, so an input of "80"
        // waits for "80.0".
        waitUntil("shop loaded", () -> text(main, R.id.tv_balance).equals(String.valueOf(Double.valueOf(balance))));
        return main;
    }

    private TiXianActivity withdrawScreen(MainActivity main) {
        // Clearing the log first means lastSent() and sentBankId() only see requests made from
        // this new screen, which the later waits for a sent withdrawal rely on.
        ShadowLog.reset();
        click(main, R.id.tv_tixian);
        TiXianActivity tiXian = launch(TiXianActivity.class, started(main, TiXianActivity.class));
        // The screen counts as ready once the fee hint has text and the account list request has
        // been logged.
        waitUntil("fee rate and accounts", () -> text(tiXian, R.id.tv_tishi).length() > 0 && lastSent("bank/list") != null);
        return tiXian;
    }

    /** The last request to the path that the app logged as answered, or null. */
    private static String lastSent(String path) {
        // Each match overwrites the last, so the newest logged request to the path wins; with no
        // match the result stays null.
        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("发送请求")) {
            if (item.msg.contains(path)) {
                sent = item.msg;
            }
        }
        return sent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void dialogClick(int id) {
        // The main looper is idled so the work the click posted has run before the caller checks
        // anything.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int addAccount(String bankName, String number) throws Exception {
        // Adds an account of type 0, with the bank name also used as holder name, and returns the
        // id the server answers in data; tests compare this id with the bankId the app sends.
        return call("bank/add", shop.getAccess_token(), "type", "0", "accountNumber", number, "bankName", bankName,
                "name", bankName).getInt("data");
    }

    private double serverBalance() throws Exception {
        return call("shop/getInfoForShop", shop.getAccess_token()).getJSONObject("data").getDouble("account");
    }

    /** The bankId of the last withdrawal the app sent. */
    private static String sentBankId() {
        String sent = lastSent("shopApply/add");
        // Keeps only the digits after bankId=; a logged message without that pattern comes back
        // whole rather than null.
        return sent == null ? null : sent.replaceAll(".*bankId=(\\d+).*", "$1");
    }

    @Test
    public void withdrawAllFromHomeLowersBalanceAndHomeShowsIt() throws Exception {
        MainActivity main = home("80");
        addAccount("支付宝", "alice@example.com");
        TiXianActivity tiXian = withdrawScreen(main);
        assertEquals("可提现金额 80.0 元", text(tiXian, R.id.kt_money));
        assertEquals("温馨提示:平台需收取10%用于宣传推广", text(tiXian, R.id.tv_tishi));
        assertEquals("alice@example.com", text(tiXian, R.id.number));

        // Taking the whole balance fills in 80.0, and the confirm dialog then shows 10% of 80,
        // which is 8.00, as the fee.
        click(tiXian, R.id.all_money);
        assertEquals("80.0", text(tiXian, R.id.money));
        click(tiXian, R.id.confirm);
        assertEquals("需扣除宣传推广费8.00元", dialogText(R.id.tv_confirm_content));
        dialogClick(R.id.tv_confirm_right);
        waitUntil("withdrawn", () -> tiXian.findViewById(R.id.lin_cg).getVisibility() == View.VISIBLE);
        // After all 80 is withdrawn the server balance is 0, and the home screen, still open
        // underneath, reloads to show it.
        assertEquals(0.0, serverBalance(), 0.001);
        waitUntil("home reloaded by 20002", () -> text(main, R.id.tv_balance).equals("0.0"));
    }

    @Test
    public void withdrawChecksAndServerRefusal() throws Exception {
        MainActivity main = home("50");
        TiXianActivity tiXian = withdrawScreen(main);
        // The checks fire in order: an empty amount, then an amount above the balance of 50, then
        // no account chosen.
        click(tiXian, R.id.confirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(tiXian, R.id.money, "50.01");
        click(tiXian, R.id.confirm);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        type(tiXian, R.id.money, "20");
        click(tiXian, R.id.confirm);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        // an account now, but the balance went down on the server meanwhile: its refusal is shown
        addAccount("支付宝", "alice@example.com");
        click(tiXian, R.id.m_card);
        dialogClick(R.id.ll_bind_zfb);
        waitUntil("account", () -> text(tiXian, R.id.number).equals("alice@example.com"));
        // Lowering the server balance by 40 leaves 10, so the 20 asked for on screen is refused by
        // the server, the success panel stays hidden and the balance stays 10.
        console("money " + shop.getAccess_id() + " -40");
        type(tiXian, R.id.money, "20");
        click(tiXian, R.id.confirm);
        dialogClick(R.id.tv_confirm_right);
        waitToast("余额不足");
        assertEquals(View.GONE, tiXian.findViewById(R.id.lin_cg).getVisibility());
        assertEquals(10.0, serverBalance(), 0.001);
    }

    @Test
    public void withdrawalGoesToTheAccountShown() throws Exception {
        MainActivity main = home("100");
        int alipay = addAccount("支付宝", "alice@example.com");
        addAccount("微信", "wx_bob"); // newest, so listed first
        TiXianActivity tiXian = withdrawScreen(main);
        // The screen shows the Alipay account rather than the newest one, and the bankId sent must
        // be that account's id.
        assertEquals("支付宝", text(tiXian, R.id.name));
        assertEquals("alice@example.com", text(tiXian, R.id.number));
        type(tiXian, R.id.money, "10");
        click(tiXian, R.id.confirm);
        dialogClick(R.id.tv_confirm_right);
        waitUntil("sent", () -> sentBankId() != null);
        assertEquals(String.valueOf(alipay), sentBankId());

        // a card picked in the list (event 20000) is shown and paid to
        TiXianActivity second = withdrawScreen(main);
        int card = addAccount("工商银行", "6222020000001234");
        BankCardListActivity list = launch(BankCardListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listView);
        // Three accounts exist: Alipay, WeChat and the card; the card, added last, is at position
        // 0.
        waitUntil("cards", () -> listView.getCount() == 3);
        listView.performItemClick(null, 0, 0);
        // Picking a row closes the list, and the still-open second withdraw screen then shows that
        // card and pays to it.
        assertTrue(list.isFinishing());
        assertEquals("工商银行", text(second, R.id.name));
        assertEquals("6222020000001234", text(second, R.id.number));
        type(second, R.id.money, "10");
        click(second, R.id.confirm);
        dialogClick(R.id.tv_confirm_right);
        waitUntil("sent", () -> sentBankId() != null);
        assertEquals(String.valueOf(card), sentBankId());
    }

    @Test
    public void bankCardAddedFromListReloadsTheList() throws Exception {
        MainActivity main = home("0");
        click(main, R.id.tv_bank);
        BankCardListActivity list = launch(BankCardListActivity.class, started(main, BankCardListActivity.class));
        ListView listView = (ListView) list.findViewById(R.id.listView);
        // A new shop has no accounts, so once the list request is logged the list must be empty.
        waitUntil("empty list", () -> lastSent("bank/list") != null);
        assertEquals(0, listView.getCount());

        click(list, R.id.tv_right);
        AddBankCardActivity add = launch(AddBankCardActivity.class, started(list, AddBankCardActivity.class));
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_bank_name, "工商银行");
        type(add, R.id.et_card_number, "6222020000001234");
        click(add, R.id.tv_commit);
        waitUntil("added", add::isFinishing);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitUntil("reloaded by 20001", () -> listView.getCount() == 1);
        // The server's first page of type 0 accounts must hold the card with the bank name and
        // number typed in the form.
        JSONObject saved = call("bank/list", shop.getAccess_token(), "current", "1", "size", "15", "type", "0")
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("工商银行", saved.getString("bankName"));
        assertEquals("6222020000001234", saved.getString("accountNumber"));
    }

    @Test
    public void bindAccountFromPopupThenUpdateIt() throws Exception {
        MainActivity main = home("0");
        addAccount("支付宝", "alice@example.com");
        TiXianActivity tiXian = withdrawScreen(main);
        click(tiXian, R.id.m_card);
        // Choosing WeChat while no WeChat account is bound shows the WeChat name with the
        // not-bound text in place of a number.
        dialogClick(R.id.ll_bind_wx);
        waitUntil("wechat chosen", () -> text(tiXian, R.id.name).equals("微信"));
        assertEquals("未绑定", text(tiXian, R.id.number));

        bind(tiXian, "wx_bob");
        waitUntil("shown after 10003", () -> text(tiXian, R.id.number).equals("wx_bob"));
        // binding again updates the bound account by its id
        bind(tiXian, "wx_carol");
        waitUntil("updated", () -> text(tiXian, R.id.number).equals("wx_carol"));
        // Only two records exist after binding twice, Alipay and WeChat, with WeChat first and
        // holding the second number, so the second bind replaced the account rather than adding
        // one.
        JSONArray records = call("bank/list", shop.getAccess_token(), "current", "1", "size", "15", "type", "0")
                .getJSONObject("data").getJSONArray("records");
        assertEquals(2, records.length());
        assertEquals("微信", records.getJSONObject(0).getString("bankName"));
        assertEquals("wx_carol", records.getJSONObject(0).getString("accountNumber"));
    }

    /**
     * Binds through the popup's edit entry: it opens the binding screen, picks the second type
     * option, types the account and confirms. It then waits for that screen to close and checks
     * the success toast.
     */
    private void bind(TiXianActivity tiXian, String account) {
        click(tiXian, R.id.m_card);
        dialogClick(R.id.tv_bind_edit);
        Intent intent = started(tiXian, ChoosePayActivity.class);
        ChoosePayActivity choosePay = launch(ChoosePayActivity.class, intent);
        click(choosePay, R.id.type2);
        type(choosePay, R.id.tv_account, account);
        click(choosePay, R.id.tv_confirm);
        waitUntil("bound", choosePay::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
