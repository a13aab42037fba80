/*
 * Lets a shop create a same-city delivery order and shows its location on a Baidu map. The sender
 * and receiver panels each open WriteDistributionMessageActivity, and onActivityResult stores the
 * returned coordinates and contact details. Once both ends have coordinates, a price and distance
 * quote is requested. Every network reply returns through getOnSuccess, which branches on the
 * request code: 2 is the shop's delivery card (requested in initView), 3 is the quote, and 1 is
 * the created order, which clears the form and opens PayDisOrderActivity. The card model from
 * reply 2 decides the free/not-free labels and the shown price. The location client stops after
 * its first fix, so the map is centred and marked once.
 */
package com.melverex.deliverybusiness.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.melverex.deliverybusiness.PayDisOrderActivity;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.DisMoneyAndDistanceModel;
import com.melverex.deliverybusiness.model.bean.RecordsBean;
import com.melverex.deliverybusiness.model.entity.DisCardModel;
import com.melverex.deliverybusiness.model.entity.TradeCardBean;
import com.melverex.deliverybusiness.model.entity.UserCardBean;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.presenter.HttpCent;

/**
 * 同城配送
 */
public class CityDistrutionActivity extends BaseActivity {

    @BindView(R.id.dis_mapView)
    MapView disMapView;
    @BindView(R.id.disFragment_sendName)
    TextView disFragmentSendName;
    @BindView(R.id.disFragment_sendPhone)
    TextView disFragmentSendPhone;
    @BindView(R.id.disFragment_sendAddress)
    TextView disFragmentSendAddress;
    @BindView(R.id.disFragment_sender)
    LinearLayout disFragmentSender;
    @BindView(R.id.disFragment_getName)
    TextView disFragmentGetName;
    @BindView(R.id.disFragment_getPhone)
    TextView disFragmentGetPhone;
    @BindView(R.id.disFragment_getAddress)
    TextView disFragmentGetAddress;
    @BindView(R.id.disFragment_getter)
    LinearLayout disFragmentGetter;
    @BindView(R.id.dis_money)
    TextView disMoney;
    @BindView(R.id.dis_distance)
    TextView disDistance;
    @BindView(R.id.dis_isFeel)
    TextView disIsFeel;
    @BindView(R.id.dis_countNum)
    TextView disCountNum;
    @BindView(R.id.dis_peiSong_count)
    LinearLayout disPeiSongCount;
    @BindView(R.id.dis_pay)
    TextView disPay;

    /**
     * First built from an inflated layout in setLocationBitmapIcon, then replaced by the map_local
     * resource when a location fix arrives.
     */
    private BitmapDescriptor mCurrentMarker;
    private BaiduMap baiduMap;
    private LocationClient client;
    /**
     * Only the first location callback animates the camera onto the fix.
     */
    private boolean isFirst = true;

    private String shopId;          //店铺ID
    /**
     * Stays null until the code-2 reply arrives, so a pay tap or a quote before then is handled as
     * if the shop had no card.
     */
    private DisCardModel disCardModel;      //配送卡模型类
    /**
     * Set by the code-1 and code-2 handlers; onViewClicked declares a local of the same name,
     * which hides this field there.
     */
    private UserCardBean userCard;

    /**
     * A coordinate of 0 means that end has not been chosen yet: quotes are only requested when the
     * other end's latitude and longitude are both nonzero, and a created order resets them to 0.
     */
    private double latitudeSender;      //发送地址定位
    private double longitudeSender;     //发送地址定位
    private String addressSender;       //发送地址
    private String nameSender;          //发送者名字
    private String phoneSender;         //发送者电话
    /**
     * The house number is appended directly to the address, with no separator, both when shown and
     * when sent in the order.
     */
    private String homeNumSender;         //发送者门牌号
    private double latitudeGetter;      //接收地址定位
    private double longitudeGetter;     //接收地址定位
    private String addressGetter;       //接收地址
    private String nameGetter;          //接收者名字
    private String phoneGetter;         //接收者电话
    private String homeNumGetter;         //接收者门牌号

    @Override
    protected int getLayout() {
        return R.layout.activity_city_distrution;
    }

    @Override
    public void initView() {
        setTitle("同城配送");
        SDKInitializer.initialize(getActivity());
        // shopId comes from the "data" extra and is passed unchanged to the package search, the
        // card request (request code 2, sent at the end of this method) and the order calls.
        shopId = getIntent().getStringExtra("data");
        showImageRight(R.mipmap.distribution_type, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewActivity(SearchPackageActivity.class, String.valueOf(shopId));
            }
        });
        get(HttpCent.getDisCardMessage(shopId, this), true, 2);
    }

    @Override
    public void initData() {
        // The map must be assigned before initLocation starts the client, because the location
        // listener draws on baiduMap.
        baiduMap = disMapView.getMap();
        setLocationBitmapIcon();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        initLocation();
    }

    /**
     * The sender and receiver panels open the same form with request code 5001, and disType 1 or 2
     * marks which end is being filled. The form sends disType back so onActivityResult knows which
     * fields to set.
     */
    @OnClick({R.id.disFragment_sender, R.id.disFragment_getter, R.id.dis_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disFragment_sender:
                Intent intent1 = new Intent(getActivity(), WriteDistributionMessageActivity.class);
                intent1.putExtra("disType", 1);
                startActivityForResult(intent1, 5001);
                break;
            case R.id.disFragment_getter:
                Intent intent2 = new Intent(getActivity(), WriteDistributionMessageActivity.class);
                intent2.putExtra("disType", 2);
                startActivityForResult(intent2, 5001);
                break;
            case R.id.dis_pay:
                // Both the sender and the receiver address are required before an order is posted.
                if (TextUtils.isEmpty(addressSender) || TextUtils.isEmpty(addressGetter)) {
                    Toast.makeText(getActivity(), "请填写详情信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The three createDisOrder calls differ only in the card id argument. The user
                // card's trade card id is sent only when the card model and its user card both
                // exist, and null is sent otherwise. The reply comes back as request code 1.
                if (disCardModel != null) {
                    UserCardBean userCard = disCardModel.getUserCard();
                    if (userCard != null) {
                        post(HttpCent.createDisOrder(shopId, latitudeSender, longitudeSender, addressSender + homeNumSender, latitudeGetter, longitudeGetter, addressGetter + homeNumGetter, userCard.getTradeCardId(), phoneSender, nameSender, phoneGetter, nameGetter, this), true, 1);
                    } else {
                        post(HttpCent.createDisOrder(shopId, latitudeSender, longitudeSender, addressSender + homeNumSender, latitudeGetter, longitudeGetter, addressGetter + homeNumGetter, null, phoneSender, nameSender, phoneGetter, nameGetter, this), true, 1);
                    }
                } else {
                    post(HttpCent.createDisOrder(shopId, latitudeSender, longitudeSender, addressSender + homeNumSender, latitudeGetter, longitudeGetter, addressGetter + homeNumGetter, null, phoneSender, nameSender, phoneGetter, nameGetter, this), true, 1);
                }
                break;
        }
    }


    /**
     * Receives Baidu location fixes. It centres the map on the first fix, draws a marker at the
     * position, and then stops the client.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("TAG", "onReceiveLocation: " + "getAddrStr " + location.getAddrStr());
            Log.e("TAG", "onReceiveLocation: " + "getLatitude " + location.getLatitude());
            Log.e("TAG", "onReceiveLocation: " + "getLongitude " + location.getLongitude());
            if (isFirst) {
                // The pan and the zoom to 16 are two separate animated updates, applied in that
                // order.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                baiduMap.animateMapStatus(mapStatusUpdate);
                mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);
                baiduMap.animateMapStatus(mapStatusUpdate);
                isFirst = false;
            }
            // The accuracy circle uses the fix's radius. The direction is fixed at 100 rather than
            // read from the fix.
            MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(data);
            // Zoom 16 is also set directly without animation on every fix, not only the first.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build()));

            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_local);
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
            baiduMap.setMyLocationConfiguration(config);
            // The built-in location layer is switched off after it has been configured, so the
            // position is shown only by the marker overlay added next.
            baiduMap.setMyLocationEnabled(false); // 隐藏默认定位显示
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MarkerOptions options = new MarkerOptions().position(latLng).icon(mCurrentMarker).zIndex(16);
            baiduMap.addOverlay(options);
            // Stopping here ends the 5000 ms periodic updates set in initLocation, so in practice
            // one fix is drawn.
            client.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Builds the location client on each call and asks for a fix every 5000 ms, with GPS enabled
     * and address details included.
     */
    public void initLocation() {
        client = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(5000);
        option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度
        option.openGps = true; // 是否打开gps进行定位
        option.setIsNeedAddress(true); //返回的定位结果包含地址信息

        client.setLocOption(option);
        // The listener is registered before start() so that no fix is delivered before it is in
        // place.
        client.registerLocationListener(new MyLocationListener());
        client.start();
    }

    @Override
    public void getOnSuccess(String data, int requestCode) {
        // Request codes: 1 is the created order, 2 is the delivery card, and 3 is the price and
        // distance quote.
        switch (requestCode) {
            case 1:
                Log.e("TAG", "dataBack: " + data);
                // A null parse result is treated as a failed order and only produces a toast.
                RecordsBean disOrder = MyGsonUtils.getBeanByJson(data, RecordsBean.class);
                if (disOrder != null) {
                    // The form is cleared, the stored ends with it, so the next order starts anew.
                    addressSender = addressGetter = null;
                    // Only the addresses and coordinates are reset. The names, phones and house
                    // numbers keep their old values until the next form result overwrites them.
                    latitudeSender = longitudeSender = latitudeGetter = longitudeGetter = 0;
                    disFragmentSendName.setText("");
                    disFragmentSendPhone.setText("");
                    disFragmentSendAddress.setText("");
                    disFragmentGetName.setText("");
                    disFragmentGetPhone.setText("");
                    disFragmentGetAddress.setText("");
                    // The card labels are redrawn from the same disCardModel and with the same
                    // rules as the code-2 reply.
                    if (disCardModel == null) {
                        disIsFeel.setText("本次配送不免费");
                        disCountNum.setText("当月配送剩余：0次");
                    } else {
                        userCard = disCardModel.getUserCard();
                        if (userCard != null) {
                            disIsFeel.setText("本次配送免费");
                            disCountNum.setText("当月配送剩余：" + userCard.getNum() + "次");
                        } else {
                            disIsFeel.setText("本次配送不免费");
                            disCountNum.setText("当月配送剩余：0次");
                        }
                    }
                    Log.e("TAG", "dataBack: 123345646");
                    Intent intent = new Intent(getActivity(), PayDisOrderActivity.class);
                    intent.putExtra("disOrder", disOrder);
                    intent.putExtra("data", shopId);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // The free label and the remaining count are shown only when the card model
                // contains a user card. A null model or a missing user card both show not free
                // with 0 remaining.
                disCardModel = MyGsonUtils.getBeanByJson(data, DisCardModel.class);
                if (disCardModel == null) {
                    disIsFeel.setText("本次配送不免费");
                    disCountNum.setText("当月配送剩余：0次");
                } else {
                    userCard = disCardModel.getUserCard();
                    if (userCard != null) {
                        disIsFeel.setText("本次配送免费");
                        disCountNum.setText("当月配送剩余：" + userCard.getNum() + "次");
                    } else {
                        disIsFeel.setText("本次配送不免费");
                        disCountNum.setText("当月配送剩余：0次");
                    }
                }
                break;
            case 3:
                DisMoneyAndDistanceModel model = MyGsonUtils.getBeanByJson(data, DisMoneyAndDistanceModel.class);
                if (model != null) {
                    // A quote shows the distance line and hides the monthly-count row.
                    disDistance.setVisibility(View.VISIBLE);
                    disPeiSongCount.setVisibility(View.GONE);
                    double distance = model.getDistance();
                    double orderPrice = model.getOrderPrice();
                    if (disCardModel != null) {
                        TradeCardBean tradeCard = disCardModel.getTradeCard();
                        if (tradeCard != null) {
                            // The displayed price depends on the card's trade card, not the user
                            // card. If the card's distance allowance is below the trip distance,
                            // 80% of the price is shown, for example distanceNum 3, distance 5,
                            // orderPrice 10 gives "￥8.0". Otherwise, such as distance 2, the zero
                            // card-covered text is shown. This only changes the text; the order
                            // call sends its card id separately.
                            if (tradeCard.getDistanceNum() < distance) {
                                disMoney.setText("￥" + orderPrice * 0.8);
                            } else {
                                disMoney.setText("￥0（配送卡抵扣）");
                            }
                        } else {
                            disMoney.setText("￥" + orderPrice);
                        }
                    } else {
                        // With no card model (or, above, no card in it), the full price is shown.
                        disMoney.setText("￥" + orderPrice);
                    }
                    // The distance is concatenated as a raw double, so 5 km shows as "5.0".
                    disDistance.setText("共计" + distance + "公里");
                }
                break;
        }
    }

    /**
     * Renders location_layout into a bitmap for use as the marker icon.
     */
    public void setLocationBitmapIcon() {
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(setViewBitmap(LayoutInflater.from(getActivity()).inflate(R.layout.location_layout, null)));
    }

    /**
     * An inflated view with no parent has no size, so it is measured with UNSPECIFIED specs to
     * take its natural size. It is then laid out at that size before its drawing cache is built
     * and turned into a bitmap.
     */
    public Bitmap setViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();
        return Bitmap.createBitmap(v.getDrawingCache());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the form returns without a result. The resultCode is not checked, so
        // any returned intent on 5001 is processed.
        if (requestCode == 5001 && data != null) {
            // A disType of 0, the default when the extra is missing, matches neither branch and is
            // ignored.
            int disType = data.getIntExtra("disType", 0);
            if (disType == 1) {
                latitudeSender = data.getDoubleExtra("latitude", 0);
                longitudeSender = data.getDoubleExtra("longitude", 0);
                addressSender = data.getStringExtra("address");
                nameSender = data.getStringExtra("name");
                phoneSender = data.getStringExtra("phone");
                homeNumSender = data.getStringExtra("homeNum");
                disFragmentSendName.setText(nameSender);
                disFragmentSendPhone.setText(phoneSender);
                disFragmentSendAddress.setText(addressSender + homeNumSender);
                // The quote is requested only when the receiver is already set. For example, if
                // the sender is chosen first, no call is made here; choosing the receiver
                // afterwards then sends the quote with code 3 from the other branch.
                if (latitudeGetter != 0 && longitudeGetter != 0) {
                    post(HttpCent.getDisMoneyAndDistance(latitudeSender, longitudeSender, latitudeGetter, longitudeGetter, this), true, 3);
                }
                Log.e("TAG", "onActivityResult:" + "开始 " + latitudeSender + " " + longitudeSender);
            } else if (disType == 2) {
                latitudeGetter = data.getDoubleExtra("latitude", 0);
                longitudeGetter = data.getDoubleExtra("longitude", 0);
                addressGetter = data.getStringExtra("address");
                nameGetter = data.getStringExtra("name");
                phoneGetter = data.getStringExtra("phone");
                homeNumGetter = data.getStringExtra("homeNum");
                disFragmentGetName.setText(nameGetter);
                disFragmentGetPhone.setText(phoneGetter);
                disFragmentGetAddress.setText(addressGetter + homeNumGetter);
                // The mirror of the sender branch: the quote is sent here if the sender's
                // coordinates are already nonzero.
                if (latitudeSender != 0 && longitudeSender != 0) {
                    post(HttpCent.getDisMoneyAndDistance(latitudeSender, longitudeSender, latitudeGetter, longitudeGetter, this), true, 3);
                }
                Log.e("TAG", "onActivityResult:" + "结束 " + latitudeGetter + " " + longitudeGetter);
            }
        }
    }
}
