/*
 * Drives the login, registration, password reset, agreement, shop application and account screens
 * through Robolectric against the test backend. The tests mix screen steps with direct server
 * calls and console commands that approve, reject or change server settings. Each test makes fresh
 * phone numbers so users of different tests do not collide. Because replies arrive on background
 * threads, the tests wait on toasts, dialogs or finishing activities rather than asserting at
 * once. The helpers submit applications straight to the server, find dialogs and texts, and fill
 * the application form through the real photo picker and region dialogs.
 */
package com.melverex.deliverybusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.view.activity.AgreementActivity;
import com.melverex.deliverybusiness.view.activity.ChangePasswordActivity;
import com.melverex.deliverybusiness.view.activity.ForGetActivity;
import com.melverex.deliverybusiness.view.activity.LoginActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.RegisterActivity;
import com.melverex.deliverybusiness.view.activity.SettingActivity;
import com.melverex.deliverybusiness.view.activity.UploadDataActivity;
import com.melverex.deliverybusiness.view.activity.UploadDoneActivity;
import com.melverex.deliverybusiness.view.activity.ZhangHuActivity;
import com.melverex.deliverybusiness.view.dialog.CommonDialog;
import com.melverex.deliverybusiness.view.dialog.ConfirmDialog;

import me.iwf.photopicker.PhotoPickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-5, 14 and the log-out of 16: log in, register, forgotten password, agreement, shop application, account. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG files for the picker, the compression and the upload
public class AccountTest extends AppTestBase {

    // ---------------------------------------------------------------- log in

    @Test
    public void loginStoresUserAndNextLaunchSkipsForm() throws Exception {
        String phone = newPhone();
        approvedShop(phone);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tv_phone, phone);
        click(login, R.id.login);
        // The prompt is read right after the click with no waiting, so it must come from the
        // form's own check before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.tv_password, "123456");
        click(login, R.id.login);
        // Login finishes the screen only once the server has replied, so the test waits for that
        // instead of asserting directly.
        waitUntil("login", login::isFinishing);
        assertNotNull(started(login, MainActivity.class));
        // The stored user is JSON under the key userInfo, and its token must equal the global
        // token that the app sends with requests.
        UserInfo stored = new Gson().fromJson(
                PreferencesUtils.get(login).getString("userInfo"), UserInfo.class);
        assertEquals(phone, stored.getPhone());
        assertEquals(stored.getAccess_token(), com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN);

        // the next launch: no form, the home screen takes the stored token and loads the shop
        com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN = null;
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(again.isFinishing());
        MainActivity main = launch(MainActivity.class, started(again, MainActivity.class));
        // MainActivity restores the global token from the stored user, which is why the token was
        // cleared before the relaunch.
        assertEquals(stored.getAccess_token(), com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN);
        // approvedShop names the shop 测试小馆 plus the phone's last four digits, so only the prefix
        // is checked.
        waitUntil("shop", () -> text(main, R.id.tv_shop_name).startsWith("测试小馆"));
    }

    @Test
    public void wrongPasswordAndPendingReviewOnlyPrompt() throws Exception {
        String phone = newPhone();
        // The application is submitted but never approved, so even the right password must stop at
        // the review prompt.
        submitApplication(registerUser(phone, "123456"));
        LoginActivity login = logIn(phone, "000000");
        waitToast("密码错误");
        login = logIn(phone, "123456");
        waitToast("店铺正在审核中,请耐心等待");
        // Pending review only shows a toast: the CommonDialog used for missing or rejected
        // applications must not appear, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertFalse(login.isFinishing());
    }

    @Test
    public void newerVersionAsksToUpdate() {
        try {
            // A server version code of 2 brings up the update prompt, while 1 does not (this is
            // checked at the end); status 0 lets the user decline.
            console("set version.code 2");
            console("set version.status 0");
            LoginActivity login = launch(LoginActivity.class);
            Dialog update = waitDialog(ConfirmDialog.class);
            assertEquals("检测到新版本,是否更新？", text(update, R.id.tv_confirm_content));
            // The left button declines the update: with status 0 the dialog closes and the login
            // screen stays usable.
            update.findViewById(R.id.tv_confirm_left).performClick();
            assertFalse(update.isShowing());
            assertFalse(login.isFinishing());

            // forced: declining closes the login screen
            console("set version.status 1");
            login = launch(LoginActivity.class);
            update = waitDialog(ConfirmDialog.class);
            assertEquals("关闭", text(update, R.id.tv_confirm_left));
            update.findViewById(R.id.tv_confirm_left).performClick();
            assertTrue(login.isFinishing());

            console("set version.code 1");
            launch(LoginActivity.class);
            // With no newer version, the latest dialog should be the version request's loading
            // dialog; it must close, and no ConfirmDialog may follow it.
            waitUntil("version", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        } finally {
            // The server outlives each test, so the defaults are restored here; otherwise later
            // tests in the same JVM would meet the update prompt.
            console("set version.code 1");
            console("set version.status 0");
        }
    }

    // ---------------------------------------------------------------- register, password, agreement

    @Test
    public void registerCountsDownAndOpensApplication() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = launch(RegisterActivity.class, started(login, RegisterActivity.class));
        String phone = newPhone();
        type(register, R.id.tv_phone, phone);
        click(register, R.id.tv_getCode);
        // 59s is the first tick of a 60 second countdown, and the countdown only starts once the
        // code request is accepted.
        waitUntil("countdown", () -> text(register, R.id.tv_getCode).equals("59s后重试"));
        // a tap during the countdown sends nothing (a request would show the loading dialog)
        click(register, R.id.tv_getCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Advancing the paused main looper's clock by 60 seconds runs the whole countdown without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(register, R.id.tv_getCode));

        // The SMS code is read back through the server console rather than from a real message.
        type(register, R.id.tv_code, lastSmsCode(phone));
        type(register, R.id.tv_password, "111111");
        type(register, R.id.tv_new_password, "222222");
        click(register, R.id.login);
        // The mismatch is caught on the form before any request, which the absence of a showing
        // loading dialog confirms.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(register, R.id.tv_new_password, "111111");
        click(register, R.id.login);
        waitUntil("register", register::isFinishing);
        Intent next = started(register, UploadDataActivity.class);
        // The type extra 第一次 marks a first application; after a rejection, the form is reopened
        // with 第二次 instead.
        assertEquals("第一次", next.getStringExtra("type"));
        // the new user's id: the user may log in now and is asked for the application
        assertEquals(call("shopUser/login", null, "phone", phone, "password", "111111").optString("data"),
                next.getStringExtra("data"));
    }

    @Test
    public void codeForRegisteredPhoneOrWrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456");
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.tv_phone, phone);
        click(register, R.id.tv_getCode);
        waitToast("该手机号已注册");
        // A refused code request leaves the button text unchanged, so no countdown was started.
        assertEquals("获取验证码", text(register, R.id.tv_getCode));

        // A fresh phone number with a made-up code gets past the form checks and is refused only
        // by the server.
        type(register, R.id.tv_phone, newPhone());
        type(register, R.id.tv_code, "0");
        type(register, R.id.tv_password, "111111");
        type(register, R.id.tv_new_password, "111111");
        click(register, R.id.login);
        waitToast("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        String phone = newPhone();
        approvedShop(phone);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForGetActivity forget = launch(ForGetActivity.class, started(login, ForGetActivity.class));
        type(forget, R.id.tv_phone, phone);
        click(forget, R.id.tv_getCode);
        waitUntil("countdown", () -> text(forget, R.id.tv_getCode).equals("59s后重试"));
        type(forget, R.id.tv_code, lastSmsCode(phone));
        type(forget, R.id.tv_password, "654321");
        type(forget, R.id.tv_new_password, "654321");
        click(forget, R.id.login);
        // Only the server's reply confirms the reset, and after that reply the screen closes
        // itself.
        waitToast("修改成功");
        assertTrue(forget.isFinishing());

        // Logging in with the new password proves that the server stored it.
        LoginActivity again = logIn(phone, "654321");
        waitUntil("login", again::isFinishing);
        assertNotNull(started(again, MainActivity.class));
    }

    @Test
    public void agreementOpensFromLoginAndRegister() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.xie_yi);
        AgreementActivity agreement = launch(AgreementActivity.class, started(login, AgreementActivity.class));
        // More than 100 characters shows that the agreement text was actually filled into the
        // view.
        assertTrue(text(agreement, R.id.tv_agreement).length() > 100);
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.xie_yi);
        assertNotNull(started(register, AgreementActivity.class));
    }

    // ---------------------------------------------------------------- shop application

    @Test
    public void userWithoutApplicationAppliesAndIsApproved() throws Exception {
        String phone = newPhone();
        int userId = registerUser(phone, "123456");
        LoginActivity login = logIn(phone, "123456");
        // A registered user with no application gets a CommonDialog instead of the home screen.
        Dialog dialog = waitDialog(CommonDialog.class);
        assertEquals("请提交店铺申请", text(dialog, R.id.tv_dialog_alert));
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        Intent intent = started(login, UploadDataActivity.class);
        // The user id travels to the form as a string extra named data.
        assertEquals(String.valueOf(userId), intent.getStringExtra("data"));
        assertEquals("第一次", intent.getStringExtra("type"));

        UploadDataActivity upload = launch(UploadDataActivity.class, intent);
        fill(upload, "西湖小馆");
        click(upload, R.id.upload);
        waitUntil("submit", upload::isFinishing);
        assertNotNull(started(upload, UploadDoneActivity.class));

        // Approval is done through the server console; only after it does the next login reach the
        // home screen.
        console("approve " + userId);
        login = logIn(phone, "123456");
        waitUntil("login", login::isFinishing);
        // Uses the global token set by this login to fetch the shop that the form submitted.
        JSONObject shop = call("shop/getInfoForShop", com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN)
                .getJSONObject("data");
        assertEquals("西湖小馆", shop.getString("shopName"));
        // The region text and the street are joined by one space; the latitude is compared within
        // 1e-6.
        assertEquals("浙江省杭州市西湖区 文三路478号", shop.getString("address"));
        assertEquals(30.28325, shop.getDouble("latitude"), 1e-6);
        // the compressed avatar went up, not the 1400 px original
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, so the width is known without decoding
        // any pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(shop.getString("headImg")).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals(1280, bounds.outWidth);
    }

    @Test
    public void rejectedApplicationIsSentAgain() throws Exception {
        registerUser(newPhone(), "123456"); // so that the user's id and the application's id differ
        String phone = newPhone();
        int userId = registerUser(phone, "123456");
        // Submitted directly, so that its id can be compared later with the id of the next
        // application.
        int applicationId = submitApplication(userId);
        // The text after the user id is the rejection reason, which the dialog shows as its
        // content.
        console("reject " + userId + " 营业执照不清晰");
        LoginActivity login = logIn(phone, "123456");
        Dialog dialog = waitDialog(CommonDialog.class);
        assertEquals("审核失败,重新申请", text(dialog, R.id.tv_dialog_alert));
        assertEquals("营业执照不清晰", text(dialog, R.id.tv_dialog_content));
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        Intent intent = started(login, UploadDataActivity.class);
        // 第二次 tells the form that it is resending a rejected application.
        assertEquals("第二次", intent.getStringExtra("type"));

        UploadDataActivity upload = launch(UploadDataActivity.class, intent);
        fill(upload, "西湖小馆二店");
        click(upload, R.id.upload);
        waitUntil("submit", upload::isFinishing);
        assertNotNull(started(upload, UploadDoneActivity.class));
        console("approve " + userId);
        // Logs in directly against the server, so checking the shop data needs no screen.
        JSONObject reply = call("shopUser/login", null, "phone", phone, "password", "123456");
        String token = reply.getJSONObject("data").getString("access_token");
        assertEquals("西湖小馆二店", call("shop/getInfoForShop", token).getJSONObject("data").getString("shopName"));
        // the same application was sent again, no second one
        assertEquals(applicationId + 1, submitApplication(registerUser(newPhone(), "1")));
    }

    @Test
    public void badIdCardAndUnknownStreetAreRefused() throws Exception {
        // Built by hand so the form opens without going through login; the extras are the same as
        // those the login screen sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadDataActivity.class)
                .putExtra("data", String.valueOf(registerUser(newPhone(), "123456"))).putExtra("type", "第一次");
        UploadDataActivity upload = launch(UploadDataActivity.class, intent);
        fill(upload, "西湖小馆");
        // no region chosen: the line for it stays empty
        type(upload, R.id.shop_address, "");
        click(upload, R.id.upload);
        // The region check runs on the form before anything is sent, so its toast can be read at
        // once.
        assertEquals("请选择省、市、区", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.shop_address, "浙江省杭州市西湖区");
        // 17 digits, one short of the 18 digit number used below, which fails the local check.
        type(upload, R.id.shop_gb, "33010619900101123");
        click(upload, R.id.upload);
        assertEquals("身份证号码不合法", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.shop_gb, "330106199001011234");
        type(upload, R.id.shop_street, "天河路208号"); // in 广州, not in the chosen 杭州市
        click(upload, R.id.upload);
        // Unlike the form checks above, this refusal does not come at once, so the toast is waited
        // for.
        waitToast("请输入正确的地址");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // nothing uploaded
        assertFalse(upload.isFinishing());
    }

    // ---------------------------------------------------------------- account

    @Test
    public void passwordIsChangedFromAccountScreen() throws Exception {
        String phone = newPhone();
        approvedShop(phone);
        LoginActivity login = logIn(phone, "123456");
        waitUntil("login", login::isFinishing);
        MainActivity main = launch(MainActivity.class, started(login, MainActivity.class));
        // Opens the account screen, which shows the logged-in phone number.
        click(main, R.id.tv_account);
        ZhangHuActivity account = launch(ZhangHuActivity.class, started(main, ZhangHuActivity.class));
        assertEquals(phone, text(account, R.id.tv_phone));
        click(account, R.id.change_password);
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, started(account, ChangePasswordActivity.class));
        type(change, R.id.Password, "000000");
        type(change, R.id.newPassword, "777777");
        click(change, R.id.login);
        // A wrong old password only gives a toast; the same screen is then used again with the
        // correct old password.
        waitToast("原密码错误");
        type(change, R.id.Password, "123456");
        click(change, R.id.login);
        waitToast("密码修改成功");
        assertTrue(change.isFinishing());
        // Code 200 from a direct login with the new password shows that the change reached the
        // server.
        assertEquals(200, call("shopUser/login", null, "phone", phone, "password", "777777").getInt("code"));
    }

    @Test
    public void logOutClearsStoredUserAndShowsLogin() throws Exception {
        // loggedInShop writes the stored user and the global tokens, so MainActivity starts as it
        // would after a login.
        loggedInShop();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_setting);
        SettingActivity settings = launch(SettingActivity.class, started(main, SettingActivity.class));
        click(settings, R.id.exit);
        // After logging out, the stored user reads back as an empty string, so the next launch
        // shows the form.
        assertEquals("", PreferencesUtils.get(settings).getString("userInfo"));
        assertTrue(main.isFinishing());
        LoginActivity login = launch(LoginActivity.class, started(settings, LoginActivity.class));
        // Unlike a launch with a stored user, the login screen now stays open.
        assertFalse(login.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A shop application sent straight to the server; answers its id. */
    private static int submitApplication(int userId) throws Exception {
        // Sends every field the form would send, with fixed image names; the data field of the
        // reply is the new application's id.
        return call("shopExamine/submit", null, "shopUserId", String.valueOf(userId), "shopName", "测试小馆",
                "address", "浙江省杭州市西湖区 文三路478号", "longitude", "120.13562", "latitude", "30.28325",
                "legalPersonName", "张三", "idCardNo", "330106199001011234", "headImg", "a.jpg", "cardFront", "b.jpg",
                "cardBack", "c.jpg", "yingyePic", "d.jpg", "xukezhengPic", "e.jpg", "provinceId", "330000",
                "cityId", "330100", "areaId", "330106").getInt("data");
    }

    private static Dialog waitDialog(Class<? extends Dialog> cls) {
        // Checks both the class and isShowing, since an earlier dialog, such as a loading dialog,
        // may still be the latest one.
        waitUntil(cls.getSimpleName(), () -> cls.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Fills the application as a user does: five photos from the picker, the region dialogs, the fields. */
    private static void fill(UploadDataActivity upload, String shopName) throws Exception {
        // The photos are written to the public Pictures directory so that the picker's grid lists
        // them.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A fixed seed makes the photos identical on every run.
        Random random = new Random(1);
        Paint paint = new Paint();
        for (int i = 0; i < 5; i++) {
            // noise, so the JPEG is far above Luban's 100 KB
            Bitmap bitmap = Bitmap.createBitmap(1400, 1050, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int k = 0; k < 1000; k++) {
                // OR-ing in 0xff000000 forces full alpha, so every circle is opaque.
                paint.setColor(random.nextInt() | 0xff000000);
                canvas.drawCircle(random.nextInt(1400), random.nextInt(1050), 5 + random.nextInt(30), paint);
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".jpg"))) {
                // Quality 95 keeps the noisy files large, well above the compression threshold.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        int[] views = {R.id.img_avatar, R.id.certificates1, R.id.certificates2, R.id.yingyetes, R.id.xukezhengtes};
        // Each of the five image views takes the grid item at its own index, so each view gets a
        // different photo.
        for (int i = 0; i < views.length; i++) {
            click(upload, views[i]);
            // The click starts the picker for a result; the recorded request gives the intent used
            // to launch the picker and to answer the form.
            ShadowActivity.IntentForResult request = shadowOf(upload).getNextStartedActivityForResult();
            PhotoPickerActivity picker = launch(PhotoPickerActivity.class, request.intent);
            // The picker's grid is found by its type, searching the whole window tree.
            GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
            grid.performItemClick(null, i, i);
            click(picker, R.id.photo_picker_done);
            // Robolectric does not deliver activity results by itself, so the picker's result code
            // and intent are handed back to the form here.
            shadowOf(upload).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The form compresses each chosen photo behind a dialog; the next pick waits until
            // that dialog has closed.
            waitUntil("compressed", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // Tapping the address line opens one list dialog per level: first province, then city,
        // then district.
        click(upload, R.id.shop_address);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            // Each level's dialog is only usable once it shows and holds the list, so the loop
            // waits for both before searching the list.
            waitUntil(name, () -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.lv_choose) != null);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choose);
            int position = 0;
            // Walks the adapter until the item equals the wanted name; its position is used as
            // both position and id for the click.
            while (!name.equals(list.getAdapter().getItem(position))) {
                position++;
            }
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        // The three picks are joined without separators into the address line.
        assertEquals("浙江省杭州市西湖区", text(upload, R.id.shop_address));
        type(upload, R.id.shop_name, shopName);
        type(upload, R.id.shop_street, "文三路478号");
        type(upload, R.id.shop_sh, "张三");
        type(upload, R.id.shop_gb, "330106199001011234");
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match of the
     * class, or null when none is found.
     */
    private static <T> T find(android.view.View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
