/*
 * Shows one shop good for editing and saves it back to the server. initView reads a
 * ShopGoodsListModel from the intent, fills the form, builds one editable row per existing size,
 * and requests the label list and the evaluations; getOnSuccess handles the replies by switching
 * on the request code given to get or post. Two photo groups, product images and making-process
 * images, are each kept as a comma-joined string (goodsImg, makingProcess) and as a tile list
 * ending in an "add" tile. A picked photo goes through cropping, compression, a Handler message
 * and an upload before its string grows and the tiles are rebuilt. Size rows live in five parallel
 * lists kept aligned with the rows in llSize, and editGood checks the form, encodes the rows into
 * one string and posts the edit, while EventBus brings a chosen label in and announces a finished
 * save.
 */
package com.melverex.deliverybusiness.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.bean.GoodsSizeParam;
import com.melverex.deliverybusiness.model.entity.Evaluate;
import com.melverex.deliverybusiness.model.entity.Goods;
import com.melverex.deliverybusiness.model.entity.GoodsSizeBean;
import com.melverex.deliverybusiness.model.entity.GoodsType;
import com.melverex.deliverybusiness.model.entity.ShopGoodsListModel;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.ImageUtils;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.ToastUtil;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.ChoosePhotoListViewAdapter;
import com.melverex.deliverybusiness.view.adapter.ChoosePhotoOneListViewAdapter;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.defindview.ShowAllGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Besides its own clicks, receives tile delete callbacks from both photo adapters: deletePhoto
 * from the product-image grid and deleteOnePhoto from the making-process grid.
 */
public class GoodsInfoActivity extends BaseActivity implements ChoosePhotoListViewAdapter.AdapterClickListener, ChoosePhotoOneListViewAdapter.AdapterClickListener {
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_time)
    TextView userTime;
    @BindView(R.id.user_content)
    TextView userContent;
    @BindView(R.id.s_num)
    TextView sNum;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.listView)
    ShowAllGridView listView;
    @BindView(R.id.gridView)
    ShowAllGridView gvPhotos;
    @BindView(R.id.listView_show)
    ShowAllGridView gridView;
    @BindView(R.id.good_down)
    TextView goodDown;
    @BindView(R.id.tv_name)
    EditText tvName;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    MoneyEditText tvPrice;
    @BindView(R.id.tv_message)
    EditText tvMessage;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.id_count)
    TextView idCount;
    @BindView(R.id.iv_add_size)
    ImageView ivAddSize;
    @BindView(R.id.ll_size)
    LinearLayout llSize;
    @BindView(R.id.ratingBar2)
    MaterialRatingBar ratingBar2;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.lin_eva)
    LinearLayout lin_eva;

    /**
     * Comma-joined paths of the product images, the single source for the save request; photosList
     * is rebuilt from it.
     */
    private String goodsImg = "";
    /**
     * Comma-joined paths of the making-process images, handled the same way as goodsImg but for
     * the second grid.
     */
    private String makingProcess = "";
    /**
     * Crop targets for the two photo groups, kept between the crop request and the crop result
     * that starts compression.
     */
    private File cropImagePath, cropImagePaths;
    private Handler handler;
    private Goods good;
    private List<String> photosList = new ArrayList<>();
    private ChoosePhotoListViewAdapter photosAdapter;
    private List<String> photosOneList = new ArrayList<>();
    private ChoosePhotoOneListViewAdapter photosOneAdapter;
    private GoodsType goodType;
    private String actionName = "";
    /**
     * Sizes the good had when the screen opened; rows are matched against these to recover their
     * ids for saving or deleting.
     */
    private List<GoodsSizeBean> goodsSizeList;
    private List<Evaluate> evaluateList = new ArrayList<>();
    /**
     * Status sent with the next save; starts as the loaded status and is changed only by the shelf
     * toggle.
     */
    private int goodStatus;
    /**
     * These five lists are parallel: index i in each refers to the same size row, in the order the
     * rows were added to llSize, so every add and remove must touch all five together.
     */
    private List<Integer> numList = new ArrayList<>();
    private List<TextView> tvNumList = new ArrayList<>();
    private List<EditText> etNameList = new ArrayList<>();
    private List<EditText> etPriceList = new ArrayList<>();
    private List<EditText> etNumsList = new ArrayList<>();
    /**
     * Row counter for the visible labels; it only grows, so rows added after a delete keep
     * counting upward.
     */
    int count = -1;

    @Override
    public void initView() {
        setTitle("商品详情");
        showTitleRightBt("保存", this);
        EventBus.getDefault().register(this);
        lin_eva.setVisibility(View.GONE);
        // The extra must carry the goods record, because the log below calls good.getId() without
        // a check.
        ShopGoodsListModel shopGoodsListModel = (ShopGoodsListModel) getIntent().getSerializableExtra("good");
        good = shopGoodsListModel.getShopGoods();
        goodsSizeList = shopGoodsListModel.getGoodsSize();
        if (goodsSizeList == null) {
            // a good without sizes: rows added here are matched against none
            goodsSizeList = new ArrayList<>();
        }
        if (goodsSizeList != null && goodsSizeList.size() > 0) {
            for (int i = 0; i < goodsSizeList.size(); i++) {
                addSize(goodsSizeList.get(i));
            }
        }
        Log.e("TAG", "initView:商品id " + good.getId());
        // Label list is requested with code 3 and evaluations with code 6; both replies arrive in
        // getOnSuccess.
        getData();
        get(HttpCent.evaluate(this, 1, BaseData.shopInfo.getId(), 0), false, 6);
        photosAdapter = new ChoosePhotoListViewAdapter(this, photosList);
        gvPhotos.setAdapter(photosAdapter);
        photosAdapter.setAdapterClickListener(this);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing "add" tile reacts to a tap, opening the picker with request
                // code 10001 so onActivityResult treats the result as a product image.
                if (photosList.get(position).equals("add")) {
                    Tools.startPhotoPicker(getActivity(), 1, 10001);
                }
            }
        });

        photosOneAdapter = new ChoosePhotoOneListViewAdapter(this, photosOneList);
        listView.setAdapter(photosOneAdapter);
        photosOneAdapter.setAdapterClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the product grid, but request code 10002 routes the result to the
                // making-process branch.
                if (photosOneList.get(position).equals("add")) {
                    Tools.startPhotoPicker(getActivity(), 1, 10002);
                }
            }
        });
        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only updates the counter text, for example "12/500字" after twelve characters.
                idCount.setText(s.toString().length() + "/500字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Null image strings become "" so the later equals("") checks and string appends work.
        if (good != null) {
            if (good.getGoodsImg() != null) {
                goodsImg = good.getGoodsImg();
            } else {
                goodsImg = "";
            }
            if (good.getMakingProcess() != null) {
                makingProcess = good.getMakingProcess();
            } else {
                makingProcess = "";
            }
            tvName.setText(good.getGoodsName());
            tvPrice.setText(good.getGoodsPrice() + "");
            tvMessage.setText(good.getStock() + "");
            editOpinion.setText(good.getGoodsDesc());
            goodStatus = good.getStatus();
            // Status 1 shows the take-down label on the toggle button, any other value shows the
            // put-up label.
            if (good.getStatus() == 1) {
                goodDown.setText("立即下架");
            } else {
                goodDown.setText("立即上架");
            }
        }


        // Must run after both adapters exist, since these methods call notifyDataSetChanged on
        // them.
        setGoodPath(goodsImg);
        setGoodOnePath(makingProcess);
    }

    /**
     * Splits the comma-joined string into tiles and appends the "add" tile while fewer than eight
     * photos are shown. For "a.jpg,b.jpg" the list becomes a.jpg, b.jpg, add; with eight photos no
     * add tile is shown, so no more can be picked.
     */
    public void setGoodPath(String goodsImg) {
        photosList.clear();
        if (goodsImg != null && !"".equals(goodsImg)) {
            if (!goodsImg.contains(",")) {
                photosList.add(goodsImg);
            } else {
                for (int i = 0; i < goodsImg.split(",").length; i++) {
                    photosList.add(goodsImg.split(",")[i]);
                }
            }
        }
        if (photosList.size() < 8) {
            photosList.add("add");
        }
        photosAdapter.notifyDataSetChanged();
    }

    /**
     * Same tile rebuild as setGoodPath, for the making-process grid and photosOneList.
     */
    public void setGoodOnePath(String makingProcess) {
        photosOneList.clear();
        if (makingProcess != null && !"".equals(makingProcess)) {
            if (!makingProcess.contains(",")) {
                photosOneList.add(makingProcess);
            } else {
                for (int i = 0; i < makingProcess.split(",").length; i++) {
                    photosOneList.add(makingProcess.split(",")[i]);
                }
            }
        }
        if (photosOneList.size() < 8) {
            photosOneList.add("add");
        }

        photosOneAdapter.notifyDataSetChanged();
    }

    private void getData() {
        get(HttpCent.goodsLabel(this), true, 3);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        // Receives compressed file paths from compressImage; what 1 uploads a product image and
        // what 2 a making-process image, and the upload code is the same 1 or 2 that getOnSuccess
        // uses to append to the matching string.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://压缩图片统一处理
                        DialogUtils.disMissDialog();
                        uploadImage(GoodsInfoActivity.this, (String) msg.obj, 1);
                        break;
                    case 2:
                        DialogUtils.disMissDialog();
                        uploadImage(GoodsInfoActivity.this, (String) msg.obj, 2);
                        break;
                }
            }
        };
    }

    @Override
    public void getOnSuccess(String result, int id) {
        switch (id) {
            case 1://上传背景图

                // Appends the uploaded path with a comma unless the string is still empty, so
                // "a.jpg" plus "b.jpg" gives "a.jpg,b.jpg" and never a leading comma.
                if (goodsImg.equals("")) {
                    goodsImg = result;
                } else {
                    goodsImg = goodsImg + "," + result;
                }
                setGoodPath(goodsImg);
                break;


            case 2://上传制作过程图
                if (makingProcess.equals("")) {
                    makingProcess = result;
                } else {
                    makingProcess = makingProcess + "," + result;
                }
                setGoodOnePath(makingProcess);
                break;

            case 3://获取商品标签

                // Picks the label whose id equals the good's label id and shows its text; if none
                // matches, goodType stays as it was.
                List<GoodsType> goodsTypes = MyGsonUtils.getBeanListData(result, new TypeToken<List<GoodsType>>() {
                });
                if (good != null) {
                    for (int i = 0; i < goodsTypes.size(); i++) {
                        if (good.getGoodsLabelId() == goodsTypes.get(i).getId()) {
                            goodType = goodsTypes.get(i);
                            tvType.setText(goodType.getLabel());
                        }
                    }
                }
                break;
            case 4://保存商品
                // actionName decides the message, for example the save label from the title button
                // or the shelf-toggle label; event 20004 is posted before the screen closes.
                showInfo(actionName + "成功");
                EventBus.getDefault().post(new CurrencyEvent<>("", 20004));
                finish();
                break;
            case 6:
                // Replaces the held evaluations, shows only the first one in detail along with the
                // total count, and hides the section when the list is empty.
                evaluateList.clear();
                List<Evaluate> evaluateList1 = MyGsonUtils.getBeanListData(result, new TypeToken<List<Evaluate>>() {
                });
                evaluateList.addAll(evaluateList1);
                if (evaluateList.size() > 0) {
                    lin_eva.setVisibility(View.VISIBLE);
                    ImageUtils.displayRoundedImage(evaluateList.get(0).getUser().getHeadImg(), userImage);
                    userName.setText(evaluateList.get(0).getUser().getNickName());
                    userTime.setText(evaluateList.get(0).getPublishTime());
                    userContent.setText(evaluateList.get(0).getContent());
                    ratingBar2.setRating(evaluateList.get(0).getShopStarNum());
                    sNum.setText(evaluateList.size() + "条评论");
                } else {
                    lin_eva.setVisibility(View.GONE);
                }
                break;
            case 7:
                Log.e("TAG", "getOnSuccess: 删除规格成功");
                break;
        }
        super.getOnSuccess(result, id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar save button was registered with this activity as its listener in
            // initView.
            case R.id.tv_right:
                //保存
                actionName = "保存";
                editGood();
                break;
        }
        super.onClick(v);
    }

    /**
     * Validates the form in a fixed order, stopping at the first failure with a message, then
     * encodes the size rows and posts the edit with request code 4. Both the title save and the
     * shelf toggle call this, so a toggle only goes through when the form is also valid.
     */
    public void editGood() {

        String name = tvName.getText().toString();
        String type = tvType.getText().toString();
        String price = tvPrice.getText().toString();

        String stock = tvMessage.getText().toString();
        String opinion = editOpinion.getText().toString();
        if (stringIsEmpty(name)) {
            showInfo("请输入商品名称");
            return;
        }
        // The label text equals this placeholder until case 3 or a 20003 event has set goodType
        // and shown its label.
        if (type.equals("请选择商品标签")) {
            showInfo("请选择商品标签");
            return;
        }
        // photosList always holds the "add" tile while not full; goodsImg holds only the photos
        if (stringIsEmpty(goodsImg)) {
            showInfo("请添加商品图片");
            return;
        }
        if (stringIsEmpty(opinion)) {
            showInfo("请输入商品描述");
            return;
        }
        // both are parsed as numbers when the edit is posted
        if (stringIsEmpty(price)) {
            showInfo("请输入商品价格");
            return;
        }
        if (stringIsEmpty(stock)) {
            showInfo("请输入库存数量");
            return;
        }
        // each size row's price and stock are parsed as numbers as well
        for (int i = 0; i < etNameList.size(); i++) {
            if (stringIsEmpty(etPriceList.get(i).getText().toString()) || stringIsEmpty(etNumsList.get(i).getText().toString())) {
                Toast.makeText(this, "规格数据有误!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        /**
         * 获取添加规格列表
         */
        List<GoodsSizeParam> sizeList = getGoodsSizeList();
        // A good cannot be saved with zero size rows.
        if (sizeList.size() < 1) {
            Toast.makeText(this, "至少添加一个规格!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rows are joined by "--" and fields by "__", with the id added only for sizes that
        // already exist. A new row L, 12.5, 3 followed by an existing row M, 10.0, 5 with id 9
        // gives "L__12.5__3--M__10.0__5__9"; the last row gets no trailing separator.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < sizeList.size(); i++) {
            if (i == 0 && i == sizeList.size() - 1) {
                if (sizeList.get(i).getId() == 0) {
                    buffer.append(sizeList.get(i).getSizeName() + "__" + sizeList.get(i).getPrice() + "__" + sizeList.get(i).getStock());
                } else {
                    buffer.append(sizeList.get(i).getSizeName() + "__" + sizeList.get(i).getPrice() + "__" + sizeList.get(i).getStock() + "__" + sizeList.get(i).getId());
                }
            } else if (i == sizeList.size() - 1) {
                if (sizeList.get(i).getId() == 0) {
                    buffer.append(sizeList.get(i).getSizeName() + "__" + sizeList.get(i).getPrice() + "__" + sizeList.get(i).getStock());
                } else {
                    buffer.append(sizeList.get(i).getSizeName() + "__" + sizeList.get(i).getPrice() + "__" + sizeList.get(i).getStock() + "__" + sizeList.get(i).getId());
                }
            } else {
                if (sizeList.get(i).getId() == 0) {
                    buffer.append(sizeList.get(i).getSizeName() + "__" + sizeList.get(i).getPrice() + "__" + sizeList.get(i).getStock() + "--");
                } else {
                    buffer.append(sizeList.get(i).getSizeName() + "__" + sizeList.get(i).getPrice() + "__" + sizeList.get(i).getStock() + "__" + sizeList.get(i).getId() + "--");
                }
            }
        }
        String sizeS = buffer.toString();
        Log.e("TAG", "getOnSuccess:size数据 " + sizeS);
        // Sends the current goodStatus, so a shelf toggle saves the new status together with any
        // other edits on the form.
        post(HttpCent.editShopGoods(GoodsInfoActivity.this, good.getId(), name, goodType.getId(), Double.valueOf(price), goodsImg, Integer.valueOf(stock), opinion, makingProcess, goodStatus, sizeS), true, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.hideSoftInput(getActivity());
        // Cancelled picks or crops do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001://背景图片
                    List<String> list = new ArrayList<>();
                    // Only the first selected photo is used.
                    list.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (list.size() > 0) {
                        File file = new File(list.get(0));
                        // A timestamped name gives each crop its own file in the image directory.
                        cropImagePath = new File(ToastUtil.getImagePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
                        cropImageUriWithXYs(Uri.fromFile(file), cropImagePath, 7, 5, 300);
                    }
                    break;
                case 10002://制作过程图片
                    List<String> lists = new ArrayList<>();
                    lists.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (lists.size() > 0) {
                        File file = new File(lists.get(0));
                        cropImagePaths = new File(ToastUtil.getImagePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
                        cropImageUriWithXY(Uri.fromFile(file), cropImagePaths, 5, 3, 400);
                    }
                    break;
                // Compresses the crop written for a product image; the what value 1 carries
                // through the Handler to the upload.
                case 300://压缩图片
                    if (cropImagePath != null) {
                        compressImage(cropImagePath.getPath(), 1);
                    }
                    break;
                // Same for the making-process crop, with what value 2.
                case 400:
                    if (cropImagePaths != null) {
                        compressImage(cropImagePaths.getPath(), 2);
                    }
                    break;
            }
        }
    }


    /**
     * Shows a progress dialog, compresses with Luban using a 100 threshold, and reports the new
     * file path to the Handler with the given what value. On success the Handler closes the
     * dialog; on error the listener closes it and asks for another photo.
     */
    public void compressImage(final String path, final int what) {
        DialogUtils.showWithStatus(this, "图片压缩中，请稍后");
        new Thread(new Runnable() {
            //图片进行压缩
            @Override
            public void run() {
                Luban.with(GoodsInfoActivity.this)
                        .load(path)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            // Holds the compressed file's path, which becomes the message object
                            // for the Handler.
                            public String newPath;

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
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
                        })
                        .launch();
            }
        }).run();


    }

    /**
     * Removes the tapped tile and rebuilds goodsImg from the photos that remain, skipping the
     * "add" tile. For a.jpg, b.jpg, c.jpg, add with index 1 removed, the loop builds
     * ",a.jpg,c.jpg" and the substring drops the leading comma.
     */
    @Override
    public void deletePhoto(int index) {
        photosList.remove(index);
        goodsImg = "";
        for (int i = 0; i < photosList.size(); i++) {
            if (!photosList.get(i).equals("add")) {
                goodsImg = goodsImg + "," + photosList.get(i);
            }
        }
        if (goodsImg != null && !"".equals(goodsImg)) {
            // Each photo is appended after a comma, so the first character is always a comma when
            // anything was appended.
            goodsImg = goodsImg.substring(1, goodsImg.length());
        }
        setGoodPath(goodsImg);
    }

    @Override
    public void deleteOnePhoto(int index) {
        photosOneList.remove(index);
        makingProcess = "";
        for (int i = 0; i < photosOneList.size(); i++) {
            if (!photosOneList.get(i).equals("add")) {
                makingProcess = makingProcess + "," + photosOneList.get(i);
            }
        }
        if (makingProcess != null && !"".equals(makingProcess)) {
            makingProcess = makingProcess.substring(1, makingProcess.length());
        }
        setGoodOnePath(makingProcess);
    }

    @OnClick({R.id.tv_type, R.id.good_down, R.id.iv_add_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // The chosen label comes back as a 20003 event handled by Event.
                startNewActivity(ChooseTypeActivity.class);
                break;
            case R.id.good_down:
                // The target status is computed from the status loaded with the good, not from
                // goodStatus, so repeated taps ask for the same change. The save runs immediately,
                // and actionName names the action in the success message.
                if (good != null) {
                    if (good.getStatus() == 1) {
                        actionName = "下架";
                        goodStatus = 0;
                    } else {
                        actionName = "上架";
                        goodStatus = 1;
                    }
                }
                editGood();
                break;
            case R.id.iv_add_size:
                // Adds an empty row; its id stays 0 on save, so it is sent as a new size.
                addSize();
                break;
        }
    }

    @Subscribe
    public void Event(CurrencyEvent<GoodsType> event) {
        switch (event.getWhat()) {
            case 20003:
                goodType = event.getData();
                tvType.setText(goodType.getLabel());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*
    添加一个规格选项
     */

    public void addSize() {
        // Builds one size row view, records its views at the end of the parallel lists, and wires
        // its delete button. The label shows count + 1, so the first row ever added reads 1.
        count = count + 1;
        View view = LayoutInflater.from(this).inflate(R.layout.item_size, null);
        TextView size_num = view.findViewById(R.id.item_size_num);
        TextView size_del = view.findViewById(R.id.item_size_del);
        EditText etName = view.findViewById(R.id.et_item_size_name);
        EditText etPrice = view.findViewById(R.id.et_item_size_price);
        EditText etNums = view.findViewById(R.id.et_item_size_nums);
        size_num.setText((count + 1) + "");
        numList.add(count);
        tvNumList.add(size_num);
        etNameList.add(etName);
        etPriceList.add(etPrice);
        etNumsList.add(etNums);
        // Deleting sends a delete request with code 7 for each loaded size whose name, price and
        // stock equal the row's current text, then removes the row from all five lists at its
        // present index and from the layout. An edited row matches no loaded size, so only the row
        // is removed.
        size_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String price = etPrice.getText().toString();
                String nums = etNums.getText().toString();
                // current position of this row; earlier rows may already have been removed
                int x = tvNumList.indexOf(size_num);
                for (int i = 0; i < goodsSizeList.size(); i++) {
                    if (name.equals(goodsSizeList.get(i).getSizeName()) && Double.parseDouble(price) == goodsSizeList.get(i).getPrice() && Integer.parseInt(nums) == goodsSizeList.get(i).getStock()) {
                        get(HttpCent.delGoodsSize(goodsSizeList.get(i).getId(), GoodsInfoActivity.this), true, 7);
                    }
                }
                numList.remove(x);
                tvNumList.remove(x);
                etNameList.remove(x);
                etPriceList.remove(x);
                etNumsList.remove(x);
                llSize.removeView(view);
            }
        });
        llSize.addView(view);
    }

    /**
     * 已有的规格展示
     */
    public void addSize(GoodsSizeBean goodsSizeBean) {
        // Same row as addSize, prefilled from a loaded size so getGoodsSizeList can match it back
        // by value. A price of 12.5 is written as "12.5", which parses back to 12.5 and keeps the
        // match.
        count = count + 1;
        View view = LayoutInflater.from(this).inflate(R.layout.item_size, null);
        TextView size_num = view.findViewById(R.id.item_size_num);
        TextView size_del = view.findViewById(R.id.item_size_del);
        EditText etName = view.findViewById(R.id.et_item_size_name);
        EditText etPrice = view.findViewById(R.id.et_item_size_price);
        EditText etNums = view.findViewById(R.id.et_item_size_nums);
        size_num.setText((count + 1) + "");
        etName.setText(goodsSizeBean.getSizeName());
        etPrice.setText(goodsSizeBean.getPrice() + "");
        etNums.setText(goodsSizeBean.getStock() + "");
        numList.add(count);
        tvNumList.add(size_num);
        etNameList.add(etName);
        etPriceList.add(etPrice);
        etNumsList.add(etNums);
        size_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String price = etPrice.getText().toString();
                String nums = etNums.getText().toString();
                // current position of this row; earlier rows may already have been removed
                int x = tvNumList.indexOf(size_num);
                for (int i = 0; i < goodsSizeList.size(); i++) {
                    if (name.equals(goodsSizeList.get(i).getSizeName()) && Double.parseDouble(price) == goodsSizeList.get(i).getPrice() && Integer.parseInt(nums) == goodsSizeList.get(i).getStock()) {
                        get(HttpCent.delGoodsSize(goodsSizeList.get(i).getId(), GoodsInfoActivity.this), true, 7);
                    }
                }
                numList.remove(x);
                tvNumList.remove(x);
                etNameList.remove(x);
                etPriceList.remove(x);
                etNumsList.remove(x);
                llSize.removeView(view);
            }
        });
        llSize.addView(view);
    }

    /**
     * Rebuilds the size rows in display order. A row takes the id of an existing size only when
     * its name, price and stock all equal that size's values. A new row, or an existing row whose
     * fields were edited, keeps the default id, and editGood treats an id of 0 as a new size. A
     * non-numeric price or stock field makes parseDouble or parseInt throw; editGood turns away
     * empty ones before this runs.
     */
    public List<GoodsSizeParam> getGoodsSizeList() {
        List<GoodsSizeParam> sizeList = new ArrayList<>();
        for (int i = 0; i < etNameList.size(); i++) {
            GoodsSizeParam goodsSize = new GoodsSizeParam();
            String name = etNameList.get(i).getText().toString();
            String price = etPriceList.get(i).getText().toString();
            String nums = etNumsList.get(i).getText().toString();
            // If several loaded sizes have the same values, the last match in goodsSizeList gives
            // the id.
            for (int j = 0; j < goodsSizeList.size(); j++) {
                if (name.equals(goodsSizeList.get(j).getSizeName()) && Double.parseDouble(price) == goodsSizeList.get(j).getPrice() && Integer.parseInt(nums) == goodsSizeList.get(j).getStock()) {
                    goodsSize.setId(goodsSizeList.get(j).getId());
                }
            }
            goodsSize.setSizeName(name);
            goodsSize.setPrice(Double.parseDouble(price));
            goodsSize.setStock(Integer.parseInt(nums));
            sizeList.add(goodsSize);
        }
        return sizeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_info;
    }
}
