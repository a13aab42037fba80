/*
 * Exercises the card purchase, WeChat answers, app update and photo picker by driving real
 * Activities under Robolectric against the test server. Each test sets up login or permissions
 * first, then walks the screens in order: the intent one screen started is captured with started
 * or startedForResult and used to launch the next. Results are checked on the UI, in the latest
 * toast and, for the card, on the server through call. Static state shared across screens is reset
 * before use: BaseData.shopInfo, toasts, and the server's version code, which is restored in a
 * finally block.
 */
package com.melverex.deliverybusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.view.activity.ChoosePaysOrderActivity;
import com.melverex.deliverybusiness.view.activity.CityDistrutionActivity;
import com.melverex.deliverybusiness.view.activity.DistrbutionCardActivity;
import com.melverex.deliverybusiness.view.activity.DownApkActivity;
import com.melverex.deliverybusiness.view.activity.LoginActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.MyWebViewActivity;
import com.melverex.deliverybusiness.view.activity.Photoselectdialogactivity;
import com.melverex.deliverybusiness.view.dialog.ConfirmDialog;
import com.melverex.deliverybusiness.wxapi.WXEntryActivity;
import com.melverex.deliverybusiness.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery cards and their payment screens, WeChat result screens, app update, photo dialog (jobs 19–21). */
public class PayUpdateTest extends AppTestBase {

    /**
     * Casts the view to TextView, so a wrong id fails with ClassCastException rather than a false
     * assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deliveryCardIsBoughtAndPaidByBalance() throws Exception {
        // The session comes first: the shop's access id and token feed the console money command,
        // the card lookup and the checks below.
        UserInfo shop = loggedInShop();
        String shopId = String.valueOf(shop.getAccess_id());
        console("money " + shopId + " 10");
        // Cleared so that the wait below passes only once this MainActivity has loaded the shop,
        // not on a value left by an earlier test.
        BaseData.shopInfo = null;
        MainActivity main = launch(MainActivity.class);
        waitUntil("shop", () -> BaseData.shopInfo != null);
        click(main, R.id.tv_card);
        // Kept so the card screen can be opened a second time after the purchase with the same
        // intent.
        Intent toCards = started(main, DistrbutionCardActivity.class);
        DistrbutionCardActivity cards = launch(DistrbutionCardActivity.class, toCards);
        // both requests answered: the cards for sale and the shop's own card (which arms the button)
        waitUntil("cards", () -> text(cards, R.id.myDisCarName).equals("月卡")
                && cards.findViewById(R.id.disCard_commit).hasOnClickListeners());
        assertEquals("开通配送卡", text(cards, R.id.disCard_commit));
        GridView grid = cards.findViewById(R.id.disCard_GridView);
        // Three cards are on sale; clicking position 2 selects the third, whose price 19.9
        // replaces the shown amount.
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        assertEquals("19.9元", text(cards, R.id.myDisCarMoney));
        click(cards, R.id.disCard_commit);
        // The commit places the order with a request first, so the payment screen starts only
        // after the answer.
        waitUntil("card order", () -> shadowOf(cards).peekNextStartedActivity() != null);

        ChoosePaysOrderActivity pays = launch(ChoosePaysOrderActivity.class, started(cards, ChoosePaysOrderActivity.class));
        waitUntil("balance", () -> text(pays, R.id.tv_yu).equals("10.0元"));
        // Alipay fails in the test environment, so its failure toast is expected.
        click(pays, R.id.ll_choosePay_zfb);
        click(pays, R.id.tv_choosePay_commit);
        waitToast("支付失败!");
        // No WeChat client is installed, so that choice stops with the install prompt before any
        // payment.
        click(pays, R.id.ll_choosePay_wx);
        click(pays, R.id.tv_choosePay_commit);
        waitToast("请先安装微信客户端");
        // Balance 10.0 against price 19.9 is refused with the insufficient-balance toast, and the
        // server still holds no card for the user.
        click(pays, R.id.ll_choosePay_yuE);
        click(pays, R.id.tv_choosePay_commit);
        waitToast("余额不足");
        assertTrue(call("tradeCard/getTradeCardByUserId", shop.getAccess_token(), "userId", shopId).isNull("data"));

        // Now 20 ≥ 19.9; the balance option is still selected, so only the commit is clicked
        // again.
        console("money " + shopId + " 20");
        click(pays, R.id.tv_choosePay_commit);
        // A successful balance payment toasts, starts MainActivity and finishes the payment
        // screen.
        waitUntil("paid", pays::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(started(pays, MainActivity.class));
        JSONObject card = call("tradeCard/getTradeCardByUserId", shop.getAccess_token(), "userId", shopId).getJSONObject("data");
        // The server's card record names the card bought from the third grid position.
        assertEquals(3, card.getJSONObject("userCard").getInt("tradeCardId"));

        // With a valid card, the button shows the renew-after-expiry text and loses its listener,
        // so a second card cannot be bought.
        DistrbutionCardActivity again = launch(DistrbutionCardActivity.class, toCards);
        waitUntil("own card", () -> text(again, R.id.disCard_commit).equals("已购配送卡失效后才可续费"));
        assertFalse(again.findViewById(R.id.disCard_commit).hasOnClickListeners());
    }

    @Test
    public void weChatResultScreensFollowTheResponseCode() throws Exception {
        // The shop is loaded so that the result screen's confirm button has an access id to pass
        // on.
        UserInfo shop = loggedInShop();
        BaseData.shopInfo = null;
        launch(MainActivity.class);
        waitUntil("shop", () -> BaseData.shopInfo != null);
        WXPayEntryActivity result = launch(WXPayEntryActivity.class);
        // Codes and expected texts are paired by index: success, cancel, and failure for both
        // ERR_COMM and ERR_AUTH_DENIED.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_AUTH_DENIED};
        String[] shown = {"支付成功", "取消支付", "支付失败", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            // onResp is called directly on one screen; each call rewrites both the result line and
            // the title, so the loop reuses it.
            result.onResp(resp);
            assertEquals(shown[i], text(result, R.id.pay_result));
            assertEquals(shown[i], text(result, R.id.base_tv_title));
        }
        // Confirming passes the shop's access id as "data" to CityDistrutionActivity and closes
        // the result screen.
        click(result, R.id.pay_result_sure);
        assertEquals(String.valueOf(shop.getAccess_id()), started(result, CityDistrutionActivity.class).getStringExtra("data"));
        assertTrue(result.isFinishing());

        // the messaging app hands its answer to a share to WXEntryActivity in the launching intent
        for (int code : codes) {
            // The share answer is packed into a bundle by the SDK, then sent through MMessageActV2
            // as an activity start aimed at WXEntryActivity.
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            MMessageActV2.Args answer = new MMessageActV2.Args();
            answer.content = "weixin://sendresp";
            answer.targetPkgName = result.getPackageName();
            answer.targetClassName = WXEntryActivity.class.getName();
            answer.bundle = new Bundle();
            resp.toBundle(answer.bundle);
            assertTrue(MMessageActV2.send(result, answer));
            // Cleared before each answer so the null check below cannot pick up a toast from an
            // earlier round.
            ShadowToast.reset();
            Intent fromApp = shadowOf(result).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
            WXEntryActivity entry = launch(WXEntryActivity.class, fromApp);
            // Every code but ERR_AUTH_DENIED finishes the entry screen; only ERR_COMM shows the
            // access-failure toast.
            assertEquals(code != BaseResp.ErrCode.ERR_AUTH_DENIED, entry.isFinishing());
            assertEquals(code == BaseResp.ErrCode.ERR_COMM ? "微信访问失败!" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void updateDialogDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location and storage granted, so DownApkActivity does not ask for them before
        // downloading.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing the stored user keeps LoginActivity on its form instead of moving on to home.
        PreferencesUtils.get(app).putObject("userInfo", null); // logged out: the login form shows
        // The server reports version code 2, which brings up the update dialog; the finally block
        // sets it back to 1 even when the wait fails.
        console("set version.code 2");
        LoginActivity login;
        try {
            login = launch(LoginActivity.class);
            waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        } finally {
            console("set version.code 1");
        }
        // The dialog's right button starts DownApkActivity with the download URL as "url".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_right).performClick();
        Intent toDown = started(login, DownApkActivity.class);
        assertEquals(SERVER + "download/app.apk", toDown.getStringExtra("url"));
        DownApkActivity down = launch(DownApkActivity.class, toDown);
        // The download runs in the background; its end is marked by the installer intent.
        waitUntil("download", () -> shadowOf(down).peekNextStartedActivity() != null);
        Intent installer = shadowOf(down).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The file handed to the installer must match the served APK byte for byte.
        try (InputStream served = new URL(SERVER + "download/app.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        }
        assertNull("one download for the four permission answers", shadowOf(down).getNextStartedActivity());

        // location held, storage asked: the download starts with the location and the later storage grant adds none
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DownApkActivity asked = launch(DownApkActivity.class, toDown);
        // Drains every queued start for result and keeps the permission request, which is answered
        // below.
        IntentForResult ask = startedForResult(asked, "android.content.pm.action.REQUEST_PERMISSIONS");
        waitUntil("first download", () -> {
            Intent next = shadowOf(asked).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The answer repeats the requested names with 0, PERMISSION_GRANTED, for each of the three
        // entries.
        shadowOf(asked).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0, 0}));
        // a download would show its dialog at once
        assertFalse("no second download", ShadowDialog.getLatestDialog().isShowing());

        // MyWebViewActivity loads the page named by its "url" extra into its WebView.
        MyWebViewActivity web = launch(MyWebViewActivity.class,
                new Intent(app, MyWebViewActivity.class).putExtra("url", SERVER + "version/show"));
        assertEquals(SERVER + "version/show", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The started activity for result whose intent has the action, or null (all consumed). */
    private static IntentForResult startedForResult(Activity activity, String action) {
        // Drains the whole queue and keeps the last match, so a later call sees only starts made
        // after this one.
        IntentForResult found = null;
        for (IntentForResult r = shadowOf(activity).getNextStartedActivityForResult(); r != null;
             r = shadowOf(activity).getNextStartedActivityForResult()) {
            // An intent with no action gives null here; equals then returns false, so it is
            // skipped.
            if (action.equals(r.intent.getAction())) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void photoFromGalleryOrCameraIsCroppedAndReturnedWithResult4() throws Exception {
        // Camera and storage granted, so neither button asks for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A three-byte file in the public pictures folder stands as the gallery's pick.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        // storage is held, so the gallery opens at once
        Photoselectdialogactivity gallery = launch(Photoselectdialogactivity.class);
        // With storage held, launching opens the gallery pick at once.
        IntentForResult pick = startedForResult(gallery, Intent.ACTION_PICK);
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked URI goes to the crop screen, which writes to the URI in EXTRA_OUTPUT.
        IntentForResult crop = startedForResult(gallery, "com.android.camera.action.CROP");
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // After the crop, the dialog finishes with result code 4 and the crop output path under
        // "filepath".
        assertEquals(4, shadowOf(gallery).getResultCode());
        assertEquals(cropped.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("filepath"));

        // the camera answers without data; its photo file is cropped
        Photoselectdialogactivity camera = launch(Photoselectdialogactivity.class);
        click(camera, R.id.openCamera);
        IntentForResult capture = startedForResult(camera, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A null intent is the camera's answer; the screen falls back to the URI it passed as
        // EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        crop = startedForResult(camera, "com.android.camera.action.CROP");
        assertEquals(photo, crop.intent.getData());
        shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals(4, shadowOf(camera).getResultCode());
        assertEquals(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(),
                shadowOf(camera).getResultIntent().getStringExtra("filepath"));

        // no crop screen on the device: the user is told, and the dialog stays for another try
        Photoselectdialogactivity noCrop = launch(Photoselectdialogactivity.class);
        click(noCrop, R.id.openCamera);
        capture = startedForResult(noCrop, MediaStore.ACTION_IMAGE_CAPTURE);
        // With activity checking on, Robolectric throws ActivityNotFoundException for the crop
        // intent, which no activity resolves; the finally block turns it off again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            shadowOf(noCrop).receiveResult(capture.intent, Activity.RESULT_OK, null);
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        // The failure is reported by toast and the dialog stays open.
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(noCrop.isFinishing());
    }

    @Test
    public void refusedPermissionsShowTheirToastsAndAreNotAskedAgain() {
        // nothing held: the camera is asked first, so Android cancels the storage request at once
        Photoselectdialogactivity dialog = launch(Photoselectdialogactivity.class);
        // The storage toast appears on launch, before any answer, and the only pending request
        // names the camera.
        assertEquals("读取sdcard权限获取失败,如有异常请检查是否有权限", ShadowToast.getTextOfLatestToast());
        IntentForResult ask = startedForResult(dialog, "android.content.pm.action.REQUEST_PERMISSIONS");
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(names));

        // the user refuses the camera in the system dialog
        shadowOf(dialog).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        // The refusal gives the camera toast, no new request follows, and the dialog stays open.
        assertEquals("开启摄像头权限获取失败,可能会导致获取照片异常", ShadowToast.getTextOfLatestToast());
        assertNull(startedForResult(dialog, "android.content.pm.action.REQUEST_PERMISSIONS"));
        assertFalse(dialog.isFinishing());
    }
}
