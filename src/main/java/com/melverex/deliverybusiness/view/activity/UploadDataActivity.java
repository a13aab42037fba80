/*
 * Runs a shop registration form. The user fills in text fields, picks a province, city and area
 * through three chained list requests and dialogs, and chooses five photos; each photo is
 * compressed and its new path comes back through a Handler message. Pressing upload checks every
 * input in order, geocodes the street inside the chosen city, and then uploads the five photos one
 * at a time, appending each server reply to upList. Once all five replies are in, shopExamine is
 * posted with those replies, the form text, the coordinates and the three region ids. Every
 * request carries a code that getOnSuccess switches on.
 */
package com.melverex.deliverybusiness.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.reflect.TypeToken;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.entity.Areas;
import com.melverex.deliverybusiness.model.entity.Cites;
import com.melverex.deliverybusiness.model.entity.Provinces;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.ImageUtils;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.dialog.ChooseAddressDialog;
import com.melverex.deliverybusiness.view.dialog.ChooseAreasDialog;
import com.melverex.deliverybusiness.view.dialog.ChooseCityDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadDataActivity extends BaseActivity implements ChooseAddressDialog.ClickListener, ChooseCityDialog.ClickListener, ChooseAreasDialog.ClickListener {

    //店铺详细地址
    @BindView(R.id.shop_street)
    EditText shopStreet;
    //    修改参数
    private String type;
    /**
     * The geocode result fills these coordinates just before the photo uploads start, and they are
     * sent with the final submission.
     */
    private double latitude;
    private  double longitude;
    /**
     * shopUserId comes from the "data" extra and applicationId comes from the "status" extra.
     */
    private String shopUserId;
    private String applicationId;
    //店铺名称
    @BindView(R.id.shop_name)
    EditText shopName;
    //    店铺所在地区
    @BindView(R.id.shop_address)
    TextView shopAddress;
    //    法人姓名
    @BindView(R.id.shop_sh)
    EditText shopSh;
    //    身份证号
    @BindView(R.id.shop_gb)
    EditText shopGb;
    //    文件参数
    private List<String> imageList = new ArrayList<>();
    /**
     * Paths of the five photos, in upload order: the avatar first, then the four certificates.
     * Each one first holds the picked original and is replaced by the compressed file's path when
     * the matching Handler message arrives. An empty string means the photo has not been chosen
     * yet.
     */
    private String imagePath = "";
    private String imagePath1 = "";
    private String imagePath2 = "";
    private String imagePath3 = "";
    private String imagePath4 = "";
    /**
     * Server replies for the uploaded photos, in the same order as imageList, because only one
     * upload is in flight at a time. When its size reaches imageList's size, the final post is
     * sent.
     */
    private List<String> upList = new ArrayList<>();
    private String address;
    private String street;
    private String tvname;
    private String legalPersonName;
    private String idCardNo;
    //    店铺头像
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    //    健康证
    @BindView(R.id.certificates1)
    ImageView certificates1;
    //    身份证
    @BindView(R.id.certificates2)
    ImageView certificates2;
    //    营业执照
    @BindView(R.id.yingyetes)
    ImageView yingyetes;
    //    许可证
    @BindView(R.id.xukezhengtes)
    ImageView xukezhengtes;
    //    省份
    private List<String> provincesNameList = new ArrayList<>();
    /**
     * Each parsed region list and its name list share indexes. A name picked in a dialog is
     * matched back to its entity by comparing names.
     */
    private List<Provinces> provincesList = new ArrayList<>();
    private List<Cites> citesList = new ArrayList<>();
    private List<String> cityNameList = new ArrayList<>();
    private List<Areas> areasList = new ArrayList<>();
    private List<String> areasNameList = new ArrayList<>();
    private ChooseAddressDialog addressDialog;
    private ChooseCityDialog cityDialog;
    private ChooseAreasDialog areasDialog;
    /**
     * These names are kept to build the shopAddress text. cityName also limits the geocode search
     * to that city.
     */
    private String provincesName = "";
    private String cityName = "";
    private int provinceId, cityId, areaId;

    // 地理编码检索
    private GeoCoder mSearch;
    /**
     * Index in imageList of the photo now uploading. It is reset to 0 before each submission run.
     */
    private int photoNumber = 0;
    /**
     * Created in initData. compressImage sends to it, so initData must have run before any photo
     * is compressed.
     */
    private Handler handler;

    @Override
    public void initView() {
        setTitle("注册");
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        Intent intent = getIntent();
        shopUserId = intent.getStringExtra("data");
        applicationId = intent.getStringExtra("status");
        // type is compared with equals after the last upload, so this extra must be present. "第一次"
        // selects the form without applicationId.
        type=intent.getStringExtra("type");

        // The GeoCoder lives as long as the activity and is released in onDestroy.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Closes the progress dialog opened by compressImage. Values 1 to 5 select the
                // avatar and the four certificate fields, in that order.
                DialogUtils.disMissDialog();
                switch (msg.what) {
                    case 1:
                        imagePath = (String) msg.obj;
                        break;
                    case 2:
                        imagePath1 = (String) msg.obj;
                        break;
                    case 3:
                        imagePath2 = (String) msg.obj;
                        break;
                    case 4:
                        imagePath3 = (String) msg.obj;
                        break;
                    case 5:
                        imagePath4 = (String) msg.obj;
                        break;

                }
            }
        };
    }

    @OnClick({R.id.upload, R.id.img_avatar, R.id.shop_address, R.id.certificates1, R.id.certificates2, R.id.yingyetes, R.id.xukezhengtes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload:
                tvname = shopName.getText().toString();
                address = shopAddress.getText().toString();
                street = shopStreet.getText().toString();
                legalPersonName = shopSh.getText().toString();
                idCardNo = shopGb.getText().toString();
                // Both lists are cleared on every press, so a retry after a failed geocode or
                // upload starts from an empty reply list.
                upList.clear();
                imageList.clear();
                // The checks run in order; the first one that fails shows its message and stops.
                // Nothing is sent unless all of them pass.
                if (stringIsEmpty(imagePath)) {
                    showInfo("请添加头像");
                    break;
                } else if (stringIsEmpty(tvname)) {
                    showInfo("请输入店铺名称");
                    break;
                } else if (stringIsEmpty(address)) {
                    // set once the area is chosen, with the province, city and area ids
                    showInfo("请选择省、市、区");
                    break;
                } else if (stringIsEmpty(street)) {
                    showInfo("请输入店铺详细地址");
                    break;
                }else if (stringIsEmpty(legalPersonName)) {
                    showInfo("请输入法人姓名");
                    break;
                } else if (stringIsEmpty(idCardNo)) {
                    showInfo("请输入身份证号");
                    break;
                }else if (idCardNo.length()!=18){
                    showInfo("身份证号码不合法");
                    break;
                }else if (stringIsEmpty(imagePath1)) {
                    showInfo("请上传健康证");
                    break;
                }else if (stringIsEmpty(imagePath2)) {
                    showInfo("请上传身份证正面照");
                    break;
                }else if (stringIsEmpty(imagePath3)) {
                    showInfo("请上传营业执照");
                    break;
                }else if (stringIsEmpty(imagePath4)) {
                    showInfo("请上传食品经营许可证");
                    break;
                }else {
                    // Submission continues in onGetGeoCodeResult, in the city picked with the area.
                    mSearch.geocode(new GeoCodeOption().city(cityName).address(street));
                }

                break;
            case R.id.certificates1:
                //健康证
                Tools.startPhotoPicker(getActivity(), 1, 10002);
                break;
            case R.id.certificates2:
                //身份证
                Tools.startPhotoPicker(getActivity(), 1, 10003);
                break;
            case R.id.yingyetes:
                //营业执照
                Tools.startPhotoPicker(getActivity(), 1, 10004);
                break;
            case R.id.xukezhengtes:
                //食品经营许可证
                Tools.startPhotoPicker(getActivity(), 1, 10005);
                break;
            case R.id.img_avatar:
                Tools.startPhotoPicker(getActivity(), 1, 10001);
                break;
            case R.id.shop_address:
                get(HttpCent.getProvinces(), true, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, leaves every field unchanged.
        Tools.hideSoftInput(getActivity());
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001://图片
                    List<String> mSelectPath = new ArrayList<>();
                    mSelectPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (mSelectPath.size() > 0) {
                        // Only the first selected photo is used. Its path is stored and shown at
                        // once; message 1 later overwrites the field with the compressed path.
                        imagePath = mSelectPath.get(0);
                        compressImage(imagePath, 1);
                        ImageUtils.displayCircleCompleteUrl(imagePath, imgAvatar);
                    }
                    break;
                case 10002://图片
                    List<String> mSelectPath1 = new ArrayList<>();
                    mSelectPath1.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (mSelectPath1.size() > 0) {
                        // Follows the same pattern as the avatar, with compression code 2 for the
                        // health certificate field; the cases below use codes 3, 4 and 5.
                        imagePath1 = mSelectPath1.get(0);
                        compressImage(imagePath1, 2);
                        ImageUtils.displayCompleteUrl(imagePath1, certificates1);
                    }
                    break;
                case 10003://图片
                    List<String> mSelectPath2 = new ArrayList<>();
                    mSelectPath2.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (mSelectPath2.size() > 0) {
                        imagePath2 = mSelectPath2.get(0);
                        compressImage(imagePath2, 3);
                        ImageUtils.displayCompleteUrl(imagePath2, certificates2);
                    }
                    break;
                case 10004://图片
                    List<String> mSelectPath3 = new ArrayList<>();
                    mSelectPath3.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (mSelectPath3.size() > 0) {
                        imagePath3 = mSelectPath3.get(0);
                        compressImage(imagePath3, 4);
                        ImageUtils.displayCompleteUrl(imagePath3, yingyetes);
                    }
                    break;
                case 10005://图片
                    List<String> mSelectPath4 = new ArrayList<>();
                    mSelectPath4.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (mSelectPath4.size() > 0) {
                        imagePath4 = mSelectPath4.get(0);
                        compressImage(imagePath4, 5);
                        ImageUtils.displayCompleteUrl(imagePath4, xukezhengtes);
                    }
                    break;
            }
        }
    }

    @Override
    public void getOnSuccess(String data, int code) {
        switch (code) {
            // Code 5 means the final submission was accepted, so UploadDoneActivity opens and this
            // form closes.
            case 5:
                showInfo("上传成功");
                startNewActivity(UploadDoneActivity.class);
                finish();
                break;
            // Code 4 carries the areas of the chosen city. Both lists are rebuilt from scratch and
            // the area dialog opens; the pick comes back in chooseAreas.
            case 4:
                areasList.clear();
                areasNameList.clear();
                List<Areas> areaslist = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<Areas>>() {
                        });
                areasList.addAll(areaslist);
                for (int i = 0; i < areasList.size(); i++) {
                    areasNameList.add(areasList.get(i).getAreaName());

                }
                areasDialog = new ChooseAreasDialog(this, areasNameList);
                areasDialog.setDialogClickListener(this);
                areasDialog.showPopupWindow();
                break;
            // Code 3 carries the cities of the chosen province. They feed the city dialog, whose
            // pick comes back in chooseCity.
            case 3:
                cityNameList.clear();
                citesList.clear();
                List<Cites> citeslist = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<Cites>>() {
                        });
                citesList.addAll(citeslist);
                for (int i = 0; i < citesList.size(); i++) {
                    cityNameList.add(citesList.get(i).getCityName());

                }
                cityDialog = new ChooseCityDialog(this, cityNameList);
                cityDialog.setDialogClickListener(this);
                cityDialog.showPopupWindow();
                break;
            // Code 2 carries the provinces. They feed the first dialog, whose pick comes back in
            // choose.
            case 2:
                provincesNameList.clear();
                provincesList.clear();
                List<Provinces> list = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<Provinces>>() {
                        });
                provincesList.addAll(list);
                if (provincesNameList == null) {
                    provincesNameList = new ArrayList<>();
                }
                for (int i = 0; i < provincesList.size(); i++) {
                    provincesNameList.add(provincesList.get(i).getProvinceName());

                }
                addressDialog = new ChooseAddressDialog(this, provincesNameList);
                addressDialog.setDialogClickListener(this);
                addressDialog.showPopupWindow();
                break;
            // Code 1 means one photo was uploaded. For example, after the first reply upList holds
            // 1 of 5, so photoNumber becomes 1 and imagePath1 uploads next. After the fifth reply
            // the sizes match and shopExamine is posted.
            case 1:
                Log.e("请求", "data:" + data);
                upList.add(data);

                if (upList.size() == imageList.size()) {
                    if (type.equals("第一次")) {
                        // The upList indexes follow imageList order: 0 is the avatar and 1 to 4
                        // are the certificates. The address sent is the region text, a space, then
                        // the street.
                        post(HttpCent.shopExamine(shopUserId, upList.get(0), tvname, address+" " + street, longitude, latitude, legalPersonName, idCardNo, upList.get(1),
                                upList.get(2), upList.get(3), upList.get(4), provinceId, cityId, areaId),
                                true, 5);
                    }else {
                        post(HttpCent.shopExamine(applicationId,shopUserId, upList.get(0), tvname, address+" " + street, longitude, latitude, legalPersonName, idCardNo, upList.get(1),
                                upList.get(2), upList.get(3), upList.get(4), provinceId, cityId, areaId),
                                true, 5);
                    }
                } else {
                    photoNumber++;
                    uploadImage(UploadDataActivity.this, imageList.get(photoNumber), 1);
                }

                break;
        }
        // The base handler runs after every code, including code 5, where finish has already been
        // called.
        super.getOnSuccess(data, code);
    }

    @Override
    public void choose(String name) {
        // Requests the cities of the province whose name matches. If no name matches, no request
        // is made and provinceId keeps its previous value.
        provincesName = name;
        for (int i = 0; i < provincesList.size(); i++) {
            if (provincesName.equals(provincesList.get(i).getProvinceName())) {
                get(HttpCent.getCity(provincesList.get(i).getId()), true, 3);
                provinceId = provincesList.get(i).getId();
            }
        }
        addressDialog = null;

    }

    @Override
    public void chooseCity(String name) {
        // cityName is stored even if it matches no city, and the geocode search later uses it as
        // given.
        cityName = name;
        for (int i = 0; i < citesList.size(); i++) {
            if (cityName.equals(citesList.get(i).getCityName())) {
                get(HttpCent.getAreas(citesList.get(i).getId()), true, 4);
                cityId = citesList.get(i).getId();
            }
        }
        cityDialog = null;

    }

    @Override
    public void chooseAreas(String name) {
        // The label joins the three names with no separator. This label is what the upload check
        // reads as the address.
        shopAddress.setText(provincesName + cityName + name);
        for (int i = 0; i < areasList.size(); i++) {
            if (name.equals(areasList.get(i).getAreaName())) {
                // If no area matches the name, areaId keeps its previous value.
                areaId = areasList.get(i).getId();
            }
        }
        areasDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder before the base class tears down the activity.
        mSearch.destroy();
        super.onDestroy();
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // A null result or any error ends the submission here with a message, and no photo is
            // uploaded.
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                latitude = geoCodeResult.getLocation().latitude;
                longitude = geoCodeResult.getLocation().longitude;
                photoNumber = 0;
                    // The order is fixed: avatar, health certificate, ID card, business licence,
                    // then the permit. The shopExamine arguments rely on this order.
                    imageList.add(imagePath);
                    imageList.add(imagePath1);
                    imageList.add(imagePath2);
                    imageList.add(imagePath3);
                    imageList.add(imagePath4);
                Log.e("imagePathimageList:", "imageList:" + imageList.toString());
                // Starts the chain at index 0. Each reply with code 1 in getOnSuccess then uploads
                // the next photo.
                uploadImage(UploadDataActivity.this, imageList.get(photoNumber), 1);
            } else {
                showInfo("请输入正确的地址");

            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }
    };

    /**
     * 压缩图片，完成后通过 handler 回传压缩后的路径
     *
     * @param path 原图路径
     * @param code 回传消息的 what
     */
    public void compressImage(String path, int code) {
        // The dialog is closed by handleMessage on success, or by onError on failure.
        DialogUtils.showWithStatus(this, "图片压缩中");
        new Thread(new Runnable() {
            String newPath;

            @Override
            public void run() {
                Luban.with(UploadDataActivity.this)
                        .load(path)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The new path goes back in a message whose what is the caller's
                                // code, so handleMessage stores it in the matching field.
                                newPath = file.getAbsolutePath();
                                Message msg = new Message();
                                msg.what = code;
                                msg.obj = newPath;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure no message is sent, so the field keeps the
                                // uncompressed original path, and the user is asked to choose the
                                // photo again.
                                DialogUtils.disMissDialog();
                                showInfo("图片压缩失败，请重新选择");
                            }
                        }).launch();

            }
        }).run();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_upload_data;
    }
}
