/*
 * Edits a shop's profile. initView fills the form from the ShopInfo passed in the intent. Shop
 * photos and the avatar go through picking, cropping and compression before upload. Saving runs in
 * stages linked by what codes: onClick checks the fee fields and starts a geocode of the address,
 * the geocode listener fills editShopInfo, the avatar is uploaded (what 2) if one was chosen, and
 * then the edit is posted (what 3). When that post succeeds, the screen sends an EventBus event
 * and closes. Shop photos live in a single comma-joined imagePath string, which is mirrored into
 * photosList for the grid along with a trailing "add" placeholder.
 */
package com.melverex.deliverybusiness.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.TimePicker;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.EditShopInfo;
import com.melverex.deliverybusiness.model.entity.ShopInfo;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.ImageUtils;
import com.melverex.deliverybusiness.model.utils.MyTimeUtils;
import com.melverex.deliverybusiness.model.utils.ToastUtil;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.ChoosePhotoListViewAdapter;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.defindview.ShowAllGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShopManageActivity extends BaseActivity implements ChoosePhotoListViewAdapter.AdapterClickListener{

    /**
     * Created in initData. It receives either a compressed shop-photo path (what 1) or a cropped
     * avatar path (what 2), and it dismisses the progress dialog before handling either.
     */
    private Handler handler;
    /**
     * Crop output file for a shop photo, while cropImagePath2 is the one for the avatar. Each new
     * pick nulls the other, so the crop result under request 300 is routed by whichever file is
     * non-null.
     */
    private File cropImagePath;
    private File cropImagePath2;
    private ShopInfo shopInfo;
    /**
     * Backing list of the grid adapter. It holds the photo entries followed by "add" while there
     * are fewer than 8 of them.
     */
    private List<String> photosList =new ArrayList<>();
    private ChoosePhotoListViewAdapter choosePhotoListViewAdapter;
    /**
     * Comma-joined shop photo paths. "" means there are none, and getOnSuccess and deletePhoto
     * rely on that when they join entries.
     */
    private String imagePath = "";
    private String startTime="08:00";
    private String endTime="22:00";
    private Calendar showDate;
    /**
     * Local path of a newly cropped avatar until save uploads it, after which it holds the upload
     * result. "" means the avatar was not changed, so save skips the upload.
     */
    private String headImage = "";
    private EditShopInfo editShopInfo;
    /**
     * Snapshot of the form taken when save is pressed. The geocode callback reads these values
     * later, after the lookup finishes.
     */
    private String sName="",sAddress="",sOpinion="",sChefName="",sChefHome="",sAge="",sInterest="",sStory="",sJoinTime="",psPrice="",qsPrice="",packingCost="";
    @BindView(R.id.shop_name)
    EditText shopName;
    @BindView(R.id.shop_address)
    EditText shopAddress;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.join_time)
    TextView join_time;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.shop_sh)
    EditText shopSh;
    @BindView(R.id.shop_gb)
    EditText shopGb;
    @BindView(R.id.cooker_age)
    EditText cooker_age;
    @BindView(R.id.tvInterest)
    EditText tvInterest;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;

    @BindView(R.id.id_count)
    TextView idCount;
    @BindView(R.id.id_count1)
    TextView idCount1;
    @BindView(R.id.id_count2)
    TextView idCount2;
    @BindView(R.id.tvStory)
    EditText tvStory;
    @BindView(R.id.start_end)
    TextView start_end;
    @BindView(R.id.ps_price)
    MoneyEditText ps_price;

    @BindView(R.id.qs_price)
    MoneyEditText qs_price;

    @BindView(R.id.packingCost_price)
    MoneyEditText packingCostPrice;

    @Override
    public void initView() {
        setTitle("店铺管理");
        Intent intent = getIntent();
        Tools.hideSoftInput(ShopManageActivity.this);
        // Everything below that fills the form depends on this extra; if it is null, the form
        // keeps its empty fields and the default 08:00-22:00 hours.
        shopInfo = (ShopInfo) intent.getSerializableExtra("shopInfo");
        Log.e("TAG", "initView: 包装费 = "+shopInfo.getPackingCost() );
        showTitleRightBt("保存",this);

        // listener is a field initializer, so it already exists here. The geocoder created here is
        // released in onDestroy.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        // The counters are attached before the setText calls below, so loaded text updates them
        // too. For example, a 12-character announcement shows "12/50字". The watchers only display
        // the count and do not limit input.
        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idCount.setText(s.toString().length() + "/50字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvInterest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idCount1.setText(s.toString().length() + "/50字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvStory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idCount2.setText(s.toString().length() + "/500字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        editShopInfo = new EditShopInfo();
        if (shopInfo!=null){
            ImageUtils.displayNoCicleNoCenterCropImage(shopInfo.getHeadImg(),imgAvatar);
            shopName.setText(shopInfo.getShopName());
            shopAddress.setText(shopInfo.getAddress());
            editOpinion.setText(shopInfo.getAnnouncement());
            startTime = MyTimeUtils.formatHM(shopInfo.getStartTime());
            endTime = MyTimeUtils.formatHM(shopInfo.getEndTime());
            // The label takes the form "start-end", and the two fields keep the parts that save
            // sends.
            start_end.setText(startTime+"-"+endTime);
            psPrice = String.valueOf(shopInfo.getDistributionFee());
            qsPrice = String.valueOf(shopInfo.getDeliveryFee());
            ps_price.setText(psPrice);
            qs_price.setText(qsPrice);
            packingCostPrice.setText(shopInfo.getPackingCost());
            shopSh.setText(shopInfo.getChefName());
            shopGb.setText(shopInfo.getChefHome());
            cooker_age.setText(""+shopInfo.getChefAge());
            tvInterest.setText(shopInfo.getHobby());
            tvStory.setText(shopInfo.getStory());
            // If the join time cannot be formatted, the label is blank. Save then reads that blank
            // label and sends " 00:00:00".
            try {
                Log.i("aaa",""+shopInfo.getJoinTime());
                join_time.setText(MyTimeUtils.formatYMD(shopInfo.getJoinTime()));
            }catch (Exception e){
                e.printStackTrace();
                join_time.setText("");
            }
            // A null shop image becomes "" so that the empty-string checks in setImagePath,
            // getOnSuccess and deletePhoto all hold.
            if (shopInfo.getShopImg()!=null){
                imagePath = shopInfo.getShopImg();
            }else {
                imagePath = "";
            }
        }
        // The adapter shares photosList itself. setImagePath therefore edits the list in place and
        // calls notifyDataSetChanged, and it must not run before this adapter exists.
        choosePhotoListViewAdapter = new ChoosePhotoListViewAdapter(this,photosList);
        gridView.setAdapter(choosePhotoListViewAdapter);
        choosePhotoListViewAdapter.setAdapterClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "add" placeholder opens the picker. Request code 10001 marks the result
                // as a shop photo in onActivityResult.
                if (photosList.get(position).equals("add")){
                    Tools.startPhotoPicker(getActivity(),1,10001);
                }
            }
        });
        setImagePath(imagePath);
    }
    /**
     * Rebuilds the grid list from the comma-joined string. For example, "a,b" gives [a, b, add],
     * and "" or null gives [add]. Once there are 8 entries, no placeholder is added, so the grid
     * offers no way to add more.
     */
    public void setImagePath(String imagePath) {
        photosList.clear();
        if(imagePath!=null&&!"".equals(imagePath)){
            if (!imagePath.contains(",")){
                photosList.add(imagePath);
            }else {
                for (int i = 0; i < imagePath.split(",").length; i++) {
                    photosList.add(imagePath.split(",")[i]);
                }
            }
        }
        if (photosList.size()<8){
            photosList.add("add");
        }
        choosePhotoListViewAdapter.notifyDataSetChanged();
    }
    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        // Both pickers open on showDate, which is the moment initData ran. The handler below must
        // exist before any pick result arrives, because compression and crop results are sent to
        // it.
        showDate = Calendar.getInstance();
        handler = new Handler() {
            public void handleMessage(Message msg) {
                DialogUtils.disMissDialog();
                switch (msg.what) {
                    case 1://壓縮完成
                        // A compressed shop photo is uploaded with what 1, and getOnSuccess
                        // appends the returned value to imagePath.
                        uploadImage(ShopManageActivity.this,(String)msg.obj,1);
                        break;
                    case 2://頭像
                        // A cropped avatar is only shown and remembered here; it is not uploaded
                        // until save.
                        ShopManageActivity.this.headImage = (String) msg.obj;
                        ImageUtils.displayRoundedImagePhoto(headImage, imgAvatar, R.mipmap.head_no_have);
                        break;
                }
            }
        };
    }
    @Override
    public void getOnSuccess(String data,int what) {
        // Upload and post results come back here under the what code they were sent with. For
        // example, if imagePath is "a.jpg" and data is "b.jpg", case 1 makes it "a.jpg,b.jpg".
        switch (what){
            case 1:
                if (imagePath.equals("")){
                    imagePath = data;
                }else {
                    imagePath = imagePath+","+data;
                }
                setImagePath(imagePath);
                break;
            case 2:
                this.headImage = data;
                // The avatar upload has finished, so the edit post that the geocode callback
                // deferred is sent now, with the uploaded value.
                editShopInfo.setHeadImg(headImage);
                post(HttpCent.shopEdit(ShopManageActivity.this, editShopInfo),true,3);
                break;
            case 3:
                showInfo("编辑成功");
                // Notifies EventBus subscribers of CurrencyEvent with code 20003 before this
                // screen finishes.
                EventBus.getDefault().post(new CurrencyEvent("", 20003));
                finish();
                break;
        }
        super.getOnSuccess(data,what);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.hideSoftInput(getActivity());
        // Cancelled results are ignored. Picker results 10001 (shop photo) and 10002 (avatar)
        // start a crop whose last argument is 300, and case 300 then handles the cropped file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300://选择照片裁剪的返回
                    if(cropImagePath != null) {
                        compressImage(cropImagePath.getPath(),1);
                    }
                    if(cropImagePath2 != null) {
                        String newPath = cropImagePath2.getAbsolutePath();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = newPath;
                        handler.sendMessage(message);
                    }
                    break;
                case 10002:
                    List<String> newitems2 = new ArrayList<>();
                    // Only the first selected photo is used, even if several were returned.
                    newitems2.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (newitems2.size()>0){
                        //更换头像
                        cropImagePath = null; // an earlier shop photo is not sent again with this crop
                        cropImagePath2 = new File(ToastUtil.getImagePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
                        cropImageUri1x1WithXY(Uri.fromFile(new File(newitems2.get(0))), cropImagePath2, 3, 3, 300);
                    }
                break;
                case 10001:
                    List<String> newitems = new ArrayList<>();
                    newitems.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (newitems.size()>0){
                        File file = new File(newitems.get(0));
                        //更换图片
                        cropImagePath2 = null; // an earlier avatar is not sent again with this crop
                        cropImagePath = new File(ToastUtil.getImagePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
                        cropImageUri1x1WithXY(Uri.fromFile(file), cropImagePath, 3, 3, 300);
                    }
                    break;
            }
        }
    }
    /**
     * Luban skips compressing files under 100 KB. On success, the output path goes to the handler
     * with the caller's what code. On error, the dialog is closed here, because the handler never
     * runs.
     */
    public void compressImage(final String path, final int what){
        DialogUtils.showWithStatus(ShopManageActivity.this,"图片压缩中");
        new Thread(new Runnable() {
            String newPath;
            @Override
            public void run() {
                Luban.with(ShopManageActivity.this)
                        .load(path)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                newPath = file.getAbsolutePath();
                                Message message = new Message();
                                message.what = what;
                                message.obj = newPath;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogUtils.disMissDialog();
                                showInfo("图片压缩失败，请重新选择");
                            }
                        }).launch();
            }
        }).run();
    }
    @OnClick({R.id.rl_avatar,R.id.join_time,R.id.start_end})
    public void onViewClicked(View view) {
        // The ids come from the @OnClick binding. The avatar row uses request code 10002 so that
        // onActivityResult treats the pick as an avatar.
        switch (view.getId()) {
            case R.id.start_end:
                onTimePicker(view);
                break;
            case R.id.join_time:
                onYearMonthDayTimePicker(view);
                break;
            case R.id.rl_avatar:
                Tools.startPhotoPicker(getActivity(),1,10002);
                break;
        }
    }

    @Override
    public void deletePhoto(int i) {
        // i indexes photosList, which includes the trailing placeholder. The loop below rejoins
        // the remaining real entries.
        photosList.remove(i);//删除
        imagePath = "";
        for (int j = 0; j < photosList.size(); j++) {
            if (!photosList.get(j).equals("add")) {
                imagePath = imagePath + "," + photosList.get(j);
            }
        }
        if (imagePath != null && !"".equals(imagePath)) {
            // Each entry was prefixed with a comma, so the first character is dropped. For
            // example, removing index 1 from [a, b, c, add] builds ",a,c", which becomes "a,c".
            imagePath = imagePath.substring(1, imagePath.length());
        }
        setImagePath(imagePath);
    }
    public void onYearMonthDayTimePicker(View view) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The picker allows dates from 1790-1-1 through 2111-1-11. Calendar months are zero-based,
        // so one is added to match the picker's 1-based month.
        picker.setRangeStart(1790, 1, 1);
        picker.setRangeEnd(2111, 1, 11);
        picker.setSelectedItem(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH)+1, showDate.get(Calendar.DAY_OF_MONTH));
        picker.setWeightEnable(true);
        picker.setLineColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The label written here is what save reads back, so a picked date replaces any
                // loaded join time.
                sJoinTime = year+"-"+month+"-"+day;
                join_time.setText(sJoinTime);
            }
        });
        // The title follows the wheels as they scroll, so it shows the pending date before it is
        // confirmed.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }
            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }
            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
    /**
     * Choosing the opening hours takes two steps: picking the start time opens a second picker for
     * the end time. startTime is set as soon as the first pick is made, but the label changes only
     * after the end time is picked.
     */
    public void onTimePicker(View view) {
        TimePicker picker = new TimePicker(this, 3);
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setSelectedItem(showDate.get(Calendar.HOUR_OF_DAY), showDate.get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setLineVisible(false);
        picker.setWheelModeEnable(true);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                startTime = hour+":"+minute;
                onTimePickers(view);
            }
        });
        picker.show();
    }

    public void onTimePickers(View view) {
        TimePicker picker = new TimePicker(this, 3);
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setSelectedItem(showDate.get(Calendar.HOUR_OF_DAY), showDate.get(Calendar.MINUTE));
        picker.setTopLineVisible(true);
        picker.setLineVisible(true);
        picker.setWheelModeEnable(true);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                endTime = hour+":"+minute;
                start_end.setText(startTime+"-"+endTime);
            }
        });
        picker.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_right is the save button registered through showTitleRightBt. The fees are
            // checked in order and the first empty one is reported. The address is checked only by
            // the geocode lookup, and the city is passed as "".
            case R.id.tv_right:
                    sName = shopName.getText().toString();
                    sAddress = shopAddress.getText().toString();
                    sOpinion = editOpinion.getText().toString();
                    sChefName = shopSh.getText().toString();
                    sChefHome = shopGb.getText().toString();
                    sAge = cooker_age.getText().toString();
                    sInterest = tvInterest.getText().toString();
                    sStory = tvStory.getText().toString();
                    sJoinTime = join_time.getText().toString();
                    psPrice = ps_price.getText().toString();
                    qsPrice = qs_price.getText().toString();
                    packingCost = packingCostPrice.getText().toString();
                    if (stringIsEmpty(psPrice)){
                        showInfo("请输入运费");
                    }else if (stringIsEmpty(qsPrice)){
                        showInfo("请输入起送费");
                    }else if (stringIsEmpty(packingCost)){
                        showInfo("请输入包装费");
                    }else {
                        mSearch.geocode(new GeoCodeOption().city("").address(sAddress));
                    }
                break;
        }
        // super.onClick runs for every id, including after save handling.
        super.onClick(v);
    }
    private GeoCoder mSearch;
    private double latitude;
    private double longitude;
    @Override
    protected void onDestroy() {
        // Releases the geocoder created in initView.
        mSearch.destroy();
        super.onDestroy();
    }
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {

            // A null result or any error code sends nothing and asks for a correct address.
            // Otherwise, the coordinates of the first match go into editShopInfo along with the
            // form snapshot.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;
                editShopInfo.setId(shopInfo.getId());
                editShopInfo.setShopName(sName);
                editShopInfo.setAddress(sAddress);
                editShopInfo.setAnnouncement(sOpinion);
                editShopInfo.setChefName(sChefName);
                editShopInfo.setChefHome(sChefHome);
                editShopInfo.setChefAge(sAge);
                editShopInfo.setHobby(sInterest);
                editShopInfo.setStory(sStory);
                editShopInfo.setJoinTime(sJoinTime+" 00:00:00");
                editShopInfo.setLongitude(longitude);
                editShopInfo.setLatitude(latitude);
                // Times gain seconds here; for example, "08:00" becomes "08:00:00".
                editShopInfo.setStartTime(startTime+":00");
                editShopInfo.setEndTime(endTime+":00");
                editShopInfo.setShopImg(imagePath);
                editShopInfo.setDistributionFee(psPrice);
                editShopInfo.setDeliveryFee(qsPrice);
                editShopInfo.setPackingCost(packingCost);
                // A non-empty headImage means a new avatar was cropped. It is uploaded first, and
                // the post waits for getOnSuccess case 2. Without a new avatar, "" is sent and the
                // post goes out at once.
                if (!headImage.equals("")){
                    uploadImage(ShopManageActivity.this,headImage,2);
                } else {
                    editShopInfo.setHeadImg(headImage);
                    post(HttpCent.shopEdit(ShopManageActivity.this, editShopInfo),true,3);
                }
                return;
            }
            showInfo("请输入正确的地址");
        }

        // This class never issues a reverse lookup, and this method has no effect in any case.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

                return;
            }

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_manage;
    }
}
