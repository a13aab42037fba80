/*
 * Shows one order's delivery progress in a dialog: a five-stage timeline whose highlighting
 * follows the step passed to the constructor, and a Baidu map centered between a start and an end
 * point with a marker on each. The constructor only stores its arguments and initializes the map
 * SDK. onCreate inflates the layout, and initData then binds the views, colors the timeline, hides
 * the first stage for order type 1, draws the map and sends a GET for the order's stage times.
 * get's callback passes the reply to getOnSuccess, which fills the time labels; getOnError and
 * getOnFinish are empty hooks called from the same callback. Closing the dialog destroys the map
 * view in onStop.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.DisDetailModel;
import com.melverex.deliverybusiness.model.utils.ActivityGroupUtils;
import com.melverex.deliverybusiness.model.utils.Debug;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.presenter.HttpResponseHandler;
import com.melverex.deliverybusiness.presenter.NetMessage;
import com.melverex.deliverybusiness.view.activity.LoginActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * All order data comes in through the constructor and there are no setters. The fields are read
 * while onCreate runs, and orderType is read again when the response arrives.
 */
public class DistributionDetailDialog extends Dialog {

    private Context context;

    /**
     * Stage marker views in timeline order: jiedan, qishou_jiedan, qishouGoStore, qishou_peisong,
     * complete. setViewColor gives each one a blue or gray background.
     */
    private View v_dialog_jiedan, v_dialog_qishou_jiedan, v_dialog_qishouGoStore, v_dialog_qishou_peisong, v_dialog_complete;
    /**
     * Label and time label for each stage, in the same order as the markers. setViewColor colors
     * both; getOnSuccess writes only the time labels of the last four stages.
     */
    private TextView tv_dialog_jiedan, tv_dialog_jiedan_time, tv_dialog_qishou_jiedan, tv_dialog_qishou_jiedan_time, tv_dialog_qishouGoStore, tv_dialog_qishouGoStore_time,
            tv_dialog_qishou_peisong, tv_dialog_qishou_peisong_time, tv_dialog_complete, tv_dialog_complete_time;

    /**
     * Connector N joins stage N and stage N+1. setViewColor colors it main_color only when step is
     * greater than N.
     */
    private View v_dialog_line1, v_dialog_line2, v_dialog_line3, v_dialog_line4;
    /**
     * Row holding the first stage. It is hidden together with line1 for order type 1.
     */
    private LinearLayout ll_dialog_jiedan;
    private ImageView iv_dialog_cancel;

    private MapView mapView;
    /**
     * Assigned in initMap. setMarker adds overlays through it, so markers can only be placed after
     * initMap has run.
     */
    private BaiduMap baiduMap;

    /**
     * Used only on the login-expired path, to clear the stored user data.
     */
    private PreferencesUtils preferencesUtils;
    /**
     * Holds the last parsed response body. Each successful callback overwrites it, and it is only
     * read within that callback.
     */
    private JSONObject jsonObject;

    /**
     * Progress stage from 1 to 5. Any other value, including 0, renders the same as 1.
     */
    private int step = 0;
    /**
     * Type 1 hides the first stage. It is also the only type for which getOnSuccess displays
     * response times.
     */
    private int orderType = 0;
    /**
     * Used only to build the detail request through HttpCent.
     */
    private int orderId;
    /**
     * Start and end points for the two markers. Their average sets the map center.
     */
    private double startLatitude, startLongitude, endLatitude, endLongitude;


    /**
     * Only stores the order data. The views do not exist until onCreate, so nothing here may touch
     * them.
     */
    public DistributionDetailDialog(@NonNull Context context, int step, int orderType, int orderId, double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        super(context, R.style.MyDialog);
        // The Baidu SDK has to be initialized before a MapView is inflated, and that happens in
        // onCreate through setContentView, so this call must stay ahead of it.
        SDKInitializer.initialize(context);
        this.context = context;
        this.step = step;
        this.orderType = orderType;
        this.orderId = orderId;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
    }

    /**
     * The layout must be inflated before initData runs; otherwise its findViewById calls have
     * nothing to find.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_distribution_detail);
        initData();
    }

    /**
     * Binds every view first, because setViewColor, setOrderType and initMap all dereference the
     * bound fields. The request is sent last so that its callback finds every time label already
     * bound.
     */
    private void initData() {

        preferencesUtils = PreferencesUtils.get(context);

        mapView = (MapView) findViewById(R.id.dialog_dis_detail_map);

        ll_dialog_jiedan = (LinearLayout) findViewById(R.id.ll_dialog_jiedan);
        v_dialog_jiedan = findViewById(R.id.v_dialog_jiedan);
        tv_dialog_jiedan = (TextView) findViewById(R.id.tv_dialog_jiedan);
        tv_dialog_jiedan_time = (TextView) findViewById(R.id.tv_dialog_jiedan_time);

        v_dialog_line1 = findViewById(R.id.v_dialog_line1);

        v_dialog_qishou_jiedan = findViewById(R.id.v_dialog_qishou_jiedan);
        tv_dialog_qishou_jiedan = (TextView) findViewById(R.id.tv_dialog_qishou_jiedan);
        tv_dialog_qishou_jiedan_time = (TextView) findViewById(R.id.tv_dialog_qishou_jiedan_time);

        v_dialog_line2 = findViewById(R.id.v_dialog_line2);

        v_dialog_qishouGoStore = findViewById(R.id.v_dialog_qishouGoStore);
        tv_dialog_qishouGoStore = (TextView) findViewById(R.id.tv_dialog_qishouGoStore);
        tv_dialog_qishouGoStore_time = (TextView) findViewById(R.id.tv_dialog_qishouGoStore_time);

        v_dialog_line3 = findViewById(R.id.v_dialog_line3);

        v_dialog_qishou_peisong = findViewById(R.id.v_dialog_qishou_peisong);
        tv_dialog_qishou_peisong = (TextView) findViewById(R.id.tv_dialog_qishou_peisong);
        tv_dialog_qishou_peisong_time = (TextView) findViewById(R.id.tv_dialog_qishou_peisong_time);

        v_dialog_line4 = findViewById(R.id.v_dialog_line4);

        v_dialog_complete = findViewById(R.id.v_dialog_complete);
        tv_dialog_complete = (TextView) findViewById(R.id.tv_dialog_complete);
        tv_dialog_complete_time = (TextView) findViewById(R.id.tv_dialog_complete_time);


        iv_dialog_cancel = (ImageView) findViewById(R.id.iv_dialog_cancel);

        setViewColor();
        setOrderType();
        // The request uses tag 1, the only tag getOnSuccess reacts to. It shows the loading
        // indicator, which onFinish dismisses.
        initMap();

        get(HttpCent.getDisTimeDetail(orderId, context), true, 1);


        iv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    protected void onStop() {
        // The dialog is closed (close icon or back): its map is released with it.
        mapView.onDestroy();
        super.onStop();
    }

    /**
     * For order type 1 this hides the first stage's row and the connector after it, so the visible
     * timeline starts at qishou_jiedan. Other types keep all five stages visible, and calling it
     * again has no further effect.
     */
    public void setOrderType() {
        if (orderType == 1) {
            ll_dialog_jiedan.setVisibility(View.GONE);
            v_dialog_line1.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the scale and zoom widgets and centers the map on the midpoint of the two points at
     * a fixed zoom of 14, whatever the distance between them. It then adds the start and end
     * markers.
     */
    private void initMap() {
        mapView.showScaleControl(false);//去除比例尺
        mapView.showZoomControls(false);//去除缩放控件
        baiduMap = mapView.getMap();

        // Example: a start of (30.00, 120.00) and an end of (30.02, 120.04) give a center of
        // (30.01, 120.02).
        double midLatitude = (startLatitude + endLatitude) / 2;
        double midLongitude = (startLongitude + endLongitude) / 2;
        LatLng centerPoint = new LatLng(midLatitude, midLongitude);
        //定义地图状态
        MapStatus mapStatus = new MapStatus.Builder()
                .target(centerPoint)
                .zoom(14)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //改变地图状态
        baiduMap.setMapStatus(mMapStatusUpdate);

        // Type 1 selects the start icon and type 2 the end icon.
        setMarker(startLatitude, startLongitude, 1);
        setMarker(endLatitude, endLongitude, 2);

    }

    /**
     * Adds one marker overlay at (lat, lon). type picks the icon: 1 gives start_loc, 2 gives
     * end_loc and anything else gives map_local. Markers accumulate on the map; nothing here
     * removes earlier ones.
     */
    private void setMarker(double lat, double lon, int type) {

        Log.v("pcw", "setMarker : " + "lat : " + lat + " lon : " + lon);

        //定义Maker坐标点
        LatLng point = new LatLng(lat, lon);
        BitmapDescriptor bitmap;
        // Only types 1 and 2 are passed from initMap, so the map_local branch is not reached from
        // this dialog.
        if (type == 1) {
            //构建Marker图标
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.start_loc);
        } else if (type == 2) {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.end_loc);
        } else {
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_local);
        }

        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) baiduMap.addOverlay(option);
    }

    /**
     * Colors the timeline for the current step. Stages 1 through step get shape_blue with
     * main_color text; later stages get back_hui_shape with gray text. Connector N is main_color
     * only when N is less than step. Example: step 3 highlights the first three stages and
     * connectors 1 and 2, leaving connectors 3 and 4 and the last two stages gray. Every case sets
     * every view, so the result does not depend on earlier calls.
     */
    private void setViewColor() {
        switch (step) {
            // Only the first stage is active, and every connector stays gray.
            case 1:
                v_dialog_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line1.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishou_jiedan.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishou_jiedan.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishou_jiedan_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line2.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishouGoStore.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishouGoStore.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishouGoStore_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line3.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishou_peisong.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishou_peisong.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishou_peisong_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line4.setBackgroundResource(R.color.text_color_gray);

                v_dialog_complete.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_complete.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_complete_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));

                break;
            case 2:
                v_dialog_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line1.setBackgroundResource(R.color.main_color);

                v_dialog_qishou_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishou_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishou_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line2.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishouGoStore.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishouGoStore.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishouGoStore_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line3.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishou_peisong.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishou_peisong.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishou_peisong_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line4.setBackgroundResource(R.color.text_color_gray);

                v_dialog_complete.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_complete.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_complete_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                break;

            case 3:
                v_dialog_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line1.setBackgroundResource(R.color.main_color);

                v_dialog_qishou_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishou_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishou_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line2.setBackgroundResource(R.color.main_color);

                v_dialog_qishouGoStore.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishouGoStore.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishouGoStore_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line3.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishou_peisong.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishou_peisong.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishou_peisong_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line4.setBackgroundResource(R.color.text_color_gray);

                v_dialog_complete.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_complete.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_complete_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                break;
            case 4:
                v_dialog_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line1.setBackgroundResource(R.color.main_color);

                v_dialog_qishou_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishou_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishou_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line2.setBackgroundResource(R.color.main_color);

                v_dialog_qishouGoStore.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishouGoStore.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishouGoStore_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line3.setBackgroundResource(R.color.main_color);

                v_dialog_qishou_peisong.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishou_peisong.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishou_peisong_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line4.setBackgroundResource(R.color.text_color_gray);

                v_dialog_complete.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_complete.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_complete_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                break;
            // The final stage: all five stages and all four connectors are highlighted.
            case 5:
                v_dialog_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line1.setBackgroundResource(R.color.main_color);

                v_dialog_qishou_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishou_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishou_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line2.setBackgroundResource(R.color.main_color);

                v_dialog_qishouGoStore.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishouGoStore.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishouGoStore_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line3.setBackgroundResource(R.color.main_color);

                v_dialog_qishou_peisong.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_qishou_peisong.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_qishou_peisong_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line4.setBackgroundResource(R.color.main_color);

                v_dialog_complete.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_complete.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_complete_time.setTextColor(context.getResources().getColor(R.color.main_color));

                break;
            // Covers step 0 and any value outside 1 to 5, with exactly the same styling as case 1.
            default:

                v_dialog_jiedan.setBackgroundResource(R.drawable.shape_blue);
                tv_dialog_jiedan.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_dialog_jiedan_time.setTextColor(context.getResources().getColor(R.color.main_color));
                v_dialog_line1.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishou_jiedan.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishou_jiedan.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishou_jiedan_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line2.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishouGoStore.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishouGoStore.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishouGoStore_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line3.setBackgroundResource(R.color.text_color_gray);

                v_dialog_qishou_peisong.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_qishou_peisong.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_qishou_peisong_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                v_dialog_line4.setBackgroundResource(R.color.text_color_gray);

                v_dialog_complete.setBackgroundResource(R.drawable.back_hui_shape);
                tv_dialog_complete.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                tv_dialog_complete_time.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                break;
        }
    }

    /**
     * get请求封装
     *
     * @param params
     */
    public void get(RequestParams params, boolean isProgress, int tag) {
        // The loading dialog appears only when isProgress is true, but onFinish dismisses it
        // without checking that flag.
        if (isProgress) {
            DialogUtils.showWithStatus(context, "加载中，请稍后");
        }
        // The call returns immediately and results arrive through the handler's callbacks. params
        // and tag are captured by the anonymous class, so they must stay effectively final.
        x.http().get(params, new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage result) {
                Log.e("发送请求", "请求参数：" + params.toString());
                Debug.logE("发送请求" + tag, "请求结果：" + result.getJson());
                try {
                    // The body must be a JSON object with an integer code. If it is not, the outer
                    // catch swallows the exception, and neither getOnSuccess nor getOnError runs.
                    // Example: code 1000 is treated as success, 2000 as an error.
                    jsonObject = new JSONObject(result.getJson());
                    // code 小于 2000 为成功，否则按错误处理
                    if (jsonObject.getInt("code") < 2000) {
                        try {
                            // data is passed in its string form, so a JSON array arrives as text
                            // for getOnSuccess to parse. A missing data key falls back to an empty
                            // string.
                            getOnSuccess(jsonObject.getString("data"), tag);
                        } catch (JSONException e) {
                            getOnSuccess("", tag);
                            e.printStackTrace();
                        }
                    } else {
                        // msg is read only on the error path. A missing msg key throws into the
                        // outer catch, which also skips getOnError. Only the exact login-expired
                        // text triggers a logout.
                        if (jsonObject.getString("msg").equals("登陆过期")) {
                            // The logout runs one second later on a Handler bound to the calling
                            // thread's looper. getOnError below still runs at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears the stored userInfo and aliasId, closes every
                                    // activity tracked by ActivityGroupUtils, opens LoginActivity
                                    // and then stops JPush, in that order.
                                    preferencesUtils.putObject("userInfo", null);
                                    preferencesUtils.put("aliasId", "");
                                    ActivityGroupUtils.finishAllActivity();
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    JPushInterface.stopPush(context);
                                }
                            }, 1000);
                        }
                        // Receives the raw response body, whereas onError passes an empty string.
                        // The json argument therefore tells a server-side error from a transport
                        // failure.
                        getOnError(result.getJson(), tag);
                    }

                } catch (Exception e) {
                    // Any parsing failure ends here and is only printed. So does any exception
                    // thrown by getOnSuccess itself, for example while reading list entries.
                    e.printStackTrace();
                }
            }

            // Transport failure. getOnError is called first with an empty string; then a toast
            // reports either that the network is unavailable or a generic retry message, depending
            // on Tools.isNetworkAvailable.
            @Override
            public void onError(Throwable ex) {
                getOnError("", tag);
                Debug.logE("发送请求", "失败：" + ex.toString());
                if (!Tools.isNetworkAvailable(context)) {
                    Tools.ShowInfo(context, "当前网络不可用");
                } else {
                    Tools.ShowInfo(context, "获取失败请稍后再试");
                }
            }

            // Dismisses the loading dialog and then runs the getOnFinish hook.
            @Override
            public void onFinish() {
                DialogUtils.disMissDialog();
                getOnFinish();
            }
        });
    }

    /**
     * Handles tag 1 only. It parses json into DisDetailModel entries and, for order type 1, writes
     * each entry's publish time into the stage time labels in order. For other order types the
     * list is parsed but nothing is shown.
     */
    public void getOnSuccess(String json, int tag) {
        if (tag == 1) {
            List<DisDetailModel> timeModels = MyGsonUtils.getBeanListData(json, new TypeToken<List<DisDetailModel>>() {
            });

            if (orderType == 1) {
                // Entry i goes to the i-th of the four stages visible for type 1, starting at
                // qishou_jiedan. Zero entries leave every label unchanged, two entries fill
                // qishou_jiedan and qishouGoStore, and more than four fill all four labels while
                // the extra entries are ignored.
                switch (timeModels.size()) {
                    case 0:

                        break;
                    case 1:
                        tv_dialog_qishou_jiedan_time.setText(timeModels.get(0).getPublishTime());
                        break;
                    case 2:
                        tv_dialog_qishou_jiedan_time.setText(timeModels.get(0).getPublishTime());
                        tv_dialog_qishouGoStore_time.setText(timeModels.get(1).getPublishTime());
                        break;
                    case 3:
                        tv_dialog_qishou_jiedan_time.setText(timeModels.get(0).getPublishTime());
                        tv_dialog_qishouGoStore_time.setText(timeModels.get(1).getPublishTime());
                        tv_dialog_qishou_peisong_time.setText(timeModels.get(2).getPublishTime());
                        break;
                    case 4:
                        tv_dialog_qishou_jiedan_time.setText(timeModels.get(0).getPublishTime());
                        tv_dialog_qishouGoStore_time.setText(timeModels.get(1).getPublishTime());
                        tv_dialog_qishou_peisong_time.setText(timeModels.get(2).getPublishTime());
                        tv_dialog_complete_time.setText(timeModels.get(3).getPublishTime());
                        break;

                    // Same as case 4: only the first four entries are read.
                    default:
                        tv_dialog_qishou_jiedan_time.setText(timeModels.get(0).getPublishTime());
                        tv_dialog_qishouGoStore_time.setText(timeModels.get(1).getPublishTime());
                        tv_dialog_qishou_peisong_time.setText(timeModels.get(2).getPublishTime());
                        tv_dialog_complete_time.setText(timeModels.get(3).getPublishTime());
                        break;
                }


            }

        }
    }

    /**
     * Called with the raw body when the server returns an error code, and with an empty string
     * when the transport fails. It does nothing here.
     */
    public void getOnError(String json, int tag) {

    }

    /**
     * Called from onFinish after the loading dialog is dismissed. It is empty here.
     */
    public void getOnFinish() {

    }
}
