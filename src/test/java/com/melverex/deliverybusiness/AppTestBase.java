package com.melverex.deliverybusiness;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.view.activity.LoginActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend once per test JVM on the address that surefire's setting "deliverybusiness.server"
 * gives the app (read at each application start, before any test class is loaded).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String SERVER = System.getProperty("deliverybusiness.server");

    static {
        if (SERVER == null || !SERVER.startsWith("http://127.0.0.1:")) {
            throw new IllegalStateException("run the tests through Maven: it sets deliverybusiness.server");
        }
        // one server for every Robolectric sandbox (class loader) of this JVM
        if (System.getProperty("deliverybusiness.server.running") == null) {
            StandInServer.start(Integer.parseInt(SERVER.replaceAll(".*:(\\d+)/$", "$1")));
            System.setProperty("deliverybusiness.server.running", "true");
        }
    }

    /** Runs a command of the stand-in's console (approve, reject, order, next, rate, dnext, money, sms, set). */
    protected static String console(String line) {
        try {
            return call("console", null, "line", line).getString("data");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(line, e);
        }
    }

    protected static String lastSmsCode(String phone) {
        return console("sms " + phone).replace("验证码 ", "");
    }

    @Before
    public void resetTokens() {
        com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN = null;
        // screens of earlier tests are never destroyed: a fresh bus keeps them from answering this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    private static final AtomicLong PHONES = new AtomicLong(13800000000L + (System.nanoTime() % 1000000) * 100);

    /** A phone number no earlier test registered. */
    protected static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Calls a server path as the app would (form POST, optional token); answers the whole JSON reply. */
    protected static JSONObject call(String path, String token, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                connection.setRequestProperty("ACCESS_TOKEN", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** Registers a user with the given password (the SMS code read from the server). Answers the user id. */
    protected static int registerUser(String phone, String password) throws Exception {
        call("sms/sendByRegister", null, "phone", phone, "type", "1");
        JSONObject reply = call("shopUser/register", null, "phone", phone, "password", password,
                "code", lastSmsCode(phone));
        return reply.getInt("data");
    }

    /** Registers, applies, has the application approved and logs in through the server; the stored login of the app. */
    protected static UserInfo approvedShop(String phone) throws Exception {
        int userId = registerUser(phone, "123456");
        call("shopExamine/submit", null, "shopUserId", String.valueOf(userId), "shopName", "测试小馆" + phone.substring(7),
                "address", "浙江省杭州市西湖区文三路478号", "longitude", "120.13562", "latitude", "30.28325",
                "legalPersonName", "张三", "idCardNo", "330106199001011234", "headImg", "a.jpg", "cardFront", "b.jpg",
                "cardBack", "c.jpg", "yingyePic", "d.jpg", "xukezhengPic", "e.jpg", "provinceId", "330000", "cityId", "330100", "areaId", "330106");
        console("approve " + userId);
        JSONObject login = call("shopUser/login", null, "phone", phone, "password", "123456");
        UserInfo userInfo = new Gson().fromJson(login.getString("data"), UserInfo.class);
        userInfo.setPhone(phone);
        return userInfo;
    }

    /** An approved shop whose login the app has stored, as after LoginActivity: the next screens run logged in. */
    protected static UserInfo loggedInShop() throws Exception {
        UserInfo userInfo = approvedShop(newPhone());
        PreferencesUtils.get(RuntimeEnvironment.getApplication()).putObject("userInfo", userInfo);
        com.melverex.deliverybusiness.api.BaseData.ACCESS_TOKEN = userInfo.getAccess_token();
        com.melverex.deliverybusiness.api.BaseData.USER_ID = userInfo.getAccess_id();
        MyApplication.phone = userInfo.getPhone();
        return userInfo;
    }

    /** Signs in on LoginActivity's form. */
    protected static LoginActivity logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tv_phone, phone);
        type(login, R.id.tv_password, password);
        click(login, R.id.login);
        return login;
    }

    /** Runs the main looper until the condition holds (requests answer on xUtils' threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity that the given one started last (consumed). */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent by which the given activity started an activity of the class, or null (all started ones consumed). */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent found = null;
        for (Intent intent = nextStarted(from); intent != null; intent = nextStarted(from)) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                found = intent;
            }
        }
        return found;
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
