/*
 * Start screen: hides the title bar, goes fullscreen and immediately hands off to LoginActivity.
 * initData asks for a long list of runtime permissions and does nothing with the answers. Three
 * more routines read a remote start-up setting: two over HTTP through OkHttpUtils and one as a
 * Bmob object. Depending on that setting they open DownApkActivity or MyWebViewActivity, passing
 * the target in the "url" extra. Any failure, error or other value falls back to goNormalWay.
 */
package com.melverex.deliverybusiness.view.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.view.WindowManager;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.AppStart;
import com.melverex.deliverybusiness.model.utils.CheckUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    @Override
    public void initView() {
        hideTitleBar();
        // Hides the status bar while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Leaves for the login screen straight away. goNormalWay also finishes this activity.
        goNormalWay();
    }


    /**
     * Reads a config whose body is Base64-encoded JSON. isUpdate == 1 is checked first and opens
     * DownApkActivity with updateUrl, so isWap is only looked at when no update is flagged.
     */
    private void getYApi() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.30/appConfig/appconfig?id=76")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        goNormalWay();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The decoded bytes are turned into a String with the platform default
                        // charset before JSON parsing.
                        String configJson = new String(Base64.decode(response, Base64.DEFAULT));
                        try {
                            JSONObject jsonObject = new JSONObject(configJson);
                            if (jsonObject.getInt("isUpdate") == 1) {
                                String updateUrl = jsonObject.getString("updateUrl");
                                Intent intent = new Intent(StartActivity.this, DownApkActivity.class);
                                intent.putExtra("url", updateUrl);
                                startActivity(intent);
                                finish();
                            } else {
                                if (jsonObject.getInt("isWap") == 1) {
                                    String wapUrl = jsonObject.getString("wapUrl");
                                    Intent intent = new Intent(StartActivity.this, MyWebViewActivity.class);
                                    intent.putExtra("url", wapUrl);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Neither flag is 1, so the normal login route is taken.
                                    goNormalWay();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            goNormalWay();
                        }

                        // Runs after whichever branch ran, so the activity always closes once a
                        // response arrives.
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        requestPermissions();
    }

    /**
     * Fetches one AppStart object by its id from Bmob. show == 1 opens the web view at its url.
     * Any other value, or a fetch error, goes to login.
     */
    private void getConfig() {
        BmobQuery<AppStart> bmobQuery = new BmobQuery<>();
        bmobQuery.getObject("lQH7444k", new QueryListener<AppStart>() {
            @Override
            public void done(AppStart appStart, BmobException e) {
                // A null exception means the fetch succeeded and appStart holds the object.
                if (e == null) {
                    if (appStart.getShow() == 1) {
                        Intent intent = new Intent(StartActivity.this, MyWebViewActivity.class);
                        intent.putExtra("url", appStart.getUrl());
                        startActivity(intent);
                        finish();
                    } else {
                        goNormalWay();
                    }
                } else {
                    goNormalWay();
                }
            }
        });
    }

    /**
     * Reads a plain JSON config. The web view opens only when "success" is true and
     * CheckUtils.isSdk rejects the "Url" value. Every other case, including a null body or bad
     * JSON, goes to login.
     */
    private void getOpen() {
        OkHttpUtils
                .get()
                .url("http://config.example/getAppConfig.php?appid=YOUR_APP_ID")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        goNormalWay();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                // getBoolean throws JSONException when "success" is missing. The
                                // catch below turns that into the login route.
                                Boolean success = jsonObject.getBoolean("success");
                                if (success) {
                                    if (CheckUtils.isSdk(jsonObject.getString("Url"))) {
                                        goNormalWay();
                                    } else {
                                        Intent intent = new Intent(StartActivity.this, MyWebViewActivity.class);
                                        intent.putExtra("url", jsonObject.getString("Url"));
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    goNormalWay();
                                }
                            } else {
                                goNormalWay();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            goNormalWay();
                        }
                        // Like the other HTTP callback, closes the activity on every path after
                        // the response is handled.
                        finish();
                    }
                });
    }


    /**
     * Finishing here removes this screen from the back stack, so Back from login does not return
     * to it.
     */
    private void goNormalWay() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    /**
     * RxPermissions.requestEach emits one Permission result per requested name.
     * WRITE_EXTERNAL_STORAGE is listed twice.
     */
    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .requestEach(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                        Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.SEND_SMS

                )
                .subscribe(permission -> {
                    // Every branch is empty. Granted, denied and permanently denied all leave the
                    // flow unchanged.
                    if (permission.granted) {
                    } else if (permission.shouldShowRequestPermissionRationale) {

                    } else {

                    }
                });
    }


    @Override
    protected int getLayout() {
        // Layout id that BaseActivity inflates for this screen.
        return R.layout.activity_start;
    }

    private void check() {

    }
}
