/*
 * Lets the user pick a point on a Baidu map and sends its coordinates and address back to the
 * calling screen. initData prepares the map and starts a single location request.
 * onReceiveLocation moves the camera to the device at zoom 18, stops the client and only then
 * starts listening for map moves. Each finished pan or zoom reverse-geocodes the map center.
 * latitude, longitude and addr are the shared state: the location fix, each map move and each
 * geocode reply overwrite them in turn, and the confirm button returns whatever they hold with
 * result code 5004.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melverex.deliverybusiness.R;

public class ChooseMapAddressActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

    @BindView(R.id.chooseMap_mv)
    MapView chooseMapMv;
    /**
     * Taken from the bound MapView in initData. Every camera and location-layer call goes through
     * it, so it is null until initData has run.
     */
    private BaiduMap map;
    //定位标识
    private BitmapDescriptor mCurrentMarker;
    //定位模式
    private MyLocationConfiguration.LocationMode mCurrentMode; //设置定位模式
    //定位服务的客户端
    private LocationClient mLocationClient;
    //地址
    private double latitude;
    /**
     * latitude and longitude are first set from the device fix, then from the map center and the
     * geocode reply. Confirm sends the last values written.
     */
    private double longitude;
    // 详细地址
    private String addr;

    @Override
    public void initView() {
        setTitle("地址选择");
        initClick();
    }

    @Override
    public void initData() {
        //获取到百度地图对象
        map = chooseMapMv.getMap();
        //设置地图的类型，普通类型
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图允许定位图层
        map.setMyLocationEnabled(true);
        //定位标识
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_local);
        //设置地图默认的定位模式FOLLOWING 跟随
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;

        // Runs last, because the location callback uses map, mCurrentMode and mCurrentMarker,
        // which are set just above.
        locationInit();
    }

    /**
     * The back arrow closes without setting a result. The right title button validates and returns
     * the chosen point.
     */
    public void initClick() {
        this.showImageLeft(R.mipmap.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleRightBt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both cases: no fix has arrived yet (null) and a geocode
                // reply with an empty address.
                if (TextUtils.isEmpty(addr)) {
                    Toast.makeText(ChooseMapAddressActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", addr);

                // The caller reads the double extras "latitude" and "longitude" and the string
                // "address" under result code 5004.
                setResult(5004, intent);
                finish();
            }
        });
    }

    /**
     * 判断当前位置
     */
    public void locationInit() {
        //定位初始化
        mLocationClient = new LocationClient(this);
        //注册监听函数
        mLocationClient.registerLocationListener(this);
        //定位sdk初始化
        locationSDKInit();
        // locationSDKInit has just called start. If the client still does not report itself
        // started, a fix is requested explicitly instead.
        if (mLocationClient.isStarted()) {
            Log.e("TAG", "locationInit: 定位已开启");
        } else {
            //定位初始化之后,requestLocation主动定位
            Log.e("TAG", "locationInit: 重启动定位");
            mLocationClient.requestLocation();
        }
        Log.e("TAG", "locationInit:是否开启定位 " + mLocationClient.isStarted());

    }

    public void locationSDKInit() {
        Log.e("TAG", "locationSDKInit: 定位sdk初始化");
        //设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        // High accuracy uses GPS. bd09ll makes the returned coordinates match the Baidu map's own
        // system, so they can go straight into MyLocationData.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度
        option.setOpenGps(true);  //是否打开gps进行定位
        option.setCoorType("bd09ll"); //设置返回定位结果是百度经纬度
        // Address, description and POI data are requested so that getAddrStr, getAddress and
        // getLocationDescribe in onReceiveLocation carry values.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);  //设置是否需要位置语义化
        option.setIsNeedLocationPoiList(true);
        // The options must be set before start so the first fix uses them.
        mLocationClient.setLocOption(option);
        //开始定位
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 百度定位回调函数，和我们请求设置的相关。

        latitude = location.getLatitude();
        longitude = location.getLongitude();
        addr = location.getAddrStr();
        Address address = location.getAddress();
        location.getCity();
        String description = location.getLocationDescribe();   //获取位置描述信息

        Log.e("TAG", "locationInit:经度 " + latitude);
        Log.e("TAG", "locationInit:纬度 " + longitude);
        Log.e("TAG", "locationInit:地址 " + addr);
        Log.e("TAG", "locationInit:地址 " + address.country + address.province + address.city + address.district + address.street + address.streetNumber);
        Log.e("TAG", "locationInit:位置描述 " + description);
        //构造定位数据
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(location.getRadius())  //设置精度
                .direction(100) //方向
                .latitude(latitude)
                .longitude(longitude)
                .build();

        //将定位的数据提交
        map.setMyLocationData(data);
        //设置定位的缩放比例
        MapStatus status = new MapStatus.Builder()
                .zoom(18)  //设置缩放比例
                .build();
        //更新状态
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(status);
        //改变状态
        map.setMapStatus(update);

        //设置定位的模式和图标等    普通的定位模式，跟随，罗盘
        MyLocationConfiguration configuration = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        // FOLLOWING mode with direction enabled and the custom marker icon is applied after the
        // first fix has been placed on the map.
        map.setMyLocationConfiguration(configuration);
        //关闭定位
        map.setMyLocationEnabled(false);
        //停止定位客户端
        mLocationClient.stop();

        // The client is stopped just above, so this is a one-time fix. From here on, panning the
        // map, not the device, decides the chosen point. Map moves before the first fix do not
        // update the address.
        map.setOnMapStatusChangeListener(this);
    }


    //地址 经纬度
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        Log.e("TAG", "onMapStatusChangeFinish: " + mapStatus.toString());
        // A new GeoCoder is created for every finished move. Its answer arrives asynchronously in
        // onGetReverseGeoCodeResult.
        GeoCoder geocoder = GeoCoder.newInstance();
        // The coordinates switch to the map center at once, but addr changes only when the geocode
        // reply arrives. A confirm tap in between returns the new point with the previous address.
        latitude = mapStatus.target.latitude;
        longitude = mapStatus.target.longitude;
        geocoder.setOnGetGeoCodeResultListener(this);

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(latitude, longitude));
        geocoder.reverseGeoCode(option);
    }


    //地址编码结果
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    //返回反地址编码信息
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Replaces addr with the geocoder's address for the last map center.
        addr = reverseGeoCodeResult.getAddress();
        LatLng location = reverseGeoCodeResult.getLocation();
        // When the reply has a location, it replaces the map-center coordinates so the pair
        // matches the returned address. Otherwise the map-center values remain.
        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }

        Log.e("TAG", "onGetReverseGeoCodeResult: " + addr + "   " + latitude + "  " + longitude);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果使用地图SDK，请初始化地图SDK
        SDKInitializer.initialize(getApplicationContext());

        ButterKnife.bind(this);
    }

    @Override
    public void onConnectHotSpotMessage(String connectHotSpotMessage, int hotSpotTerminal) {

    }

    @Override
    protected int getLayout() {
        // This layout must contain the chooseMap_mv view that the binding looks up.
        return R.layout.activity_choose_map_address;
    }

}
