/*
 * Collects a new goods item (name, tag, price, stock, description, two photo grids and a variable
 * list of size rows) and saves it in three chained network steps. Picked photos are compressed and
 * handed to their grid through a Handler, with what 1 for the goods grid and 2 for the
 * making-process grid. On the title button, the form is checked and each goods photo is uploaded
 * with where 1. Once all have returned, the process photos are uploaded with where 2. Once those
 * return, the size rows are checked and joined, and the goods record is posted with where 3. The
 * tag arrives as a GoodsType through a subscribed EventBus event.
 */
package com.melverex.deliverybusiness.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.bean.GoodsSizeParam;
import com.melverex.deliverybusiness.model.entity.GoodsType;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;
import com.melverex.deliverybusiness.model.utils.DialogUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.view.adapter.AddPhotos1Adapter;
import com.melverex.deliverybusiness.view.adapter.AddPhotosAdapter;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.defindview.ShowAllGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddGoodsActivity extends BaseActivity implements AddPhotosAdapter.OnClickAddListener, AddPhotos1Adapter.OnClickAddListener {


    @BindView(R.id.gridView)
    ShowAllGridView gvPhotos;
    @BindView(R.id.listView)
    ShowAllGridView listView;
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
    @BindView(R.id.ll_size)
    LinearLayout llSize;
    /**
     * Capacity of each grid; the picker is asked for this number minus what the grid already
     * holds.
     */
    private int photoCount = 8;
    private int photoListCount = 8;
    private AddPhotosAdapter photosAdapter;
    private AddPhotos1Adapter photosOneAdapter;
    /**
     * Local paths of the goods photos and of the process photos, refilled from the grids on each
     * save.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> photosOne = new ArrayList<>();
    /**
     * Values returned by the uploads, in arrival order; a list's size reaching the matching local
     * count is what moves the save to its next step.
     */
    private ArrayList<String> upPhotos = new ArrayList<>();
    private ArrayList<String> upPhotosList = new ArrayList<>();
    private String name;
    private String type;
    private String price;
    private String stock;
    private String opinion = "";
    private String shopId;
    private Handler handler;
    /**
     * Comma-joined upload results that are sent with the goods record; both are reset on each
     * save.
     */
    private String goodsImg = "";
    private String makingProcess = "";
    /**
     * Set only by the tag event; its id is sent with the record.
     */
    private GoodsType goodType;

    /**
     * Five parallel lists with one entry per size row, kept aligned by index: adding a row appends
     * to all of them, and deleting a row removes the same index from all of them.
     */
    private List<Integer> numList = new ArrayList<>();
    private List<TextView> tvNumList = new ArrayList<>();
    private List<EditText> etNameList = new ArrayList<>();
    private List<EditText> etPriceList = new ArrayList<>();
    private List<EditText> etNumsList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_add_goods;
    }

    @Override
    public void initView() {
        setTitle("添加商品");
        showTitleRightBt("完成", this);
        // Needed for the tag event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Shop id read from the launching intent's "data" extra and sent with the record.
        shopId = getIntent().getStringExtra("data");

        // This activity is passed as each adapter's add listener, so the adapters call back
        // onClickAdd or onClickAddOne.
        photosAdapter = new AddPhotosAdapter(this, photoCount, this);
        photosAdapter.setTypePhoto(R.mipmap.xiangji);
        gvPhotos.setAdapter(photosAdapter);
        photosAdapter.setViewTypeCount(1);

        photosOneAdapter = new AddPhotos1Adapter(this, photoListCount, this);
        photosOneAdapter.setTypePhoto(R.mipmap.xiangji);
        listView.setAdapter(photosOneAdapter);
        photosOneAdapter.setViewTypeCount(1);

        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        // Receives the compressed paths sent by compressImage and dismisses the dialog that
        // compression opened.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        DialogUtils.disMissDialog();
                        // photos was cleared when the pick returned, so after this line it holds
                        // only msg.obj's paths, and addAllData is given just the new pick.
                        photos.addAll((List<String>) msg.obj);
                        photosAdapter.addAllData(photos);
                        break;
                    case 2:
                        DialogUtils.disMissDialog();
                        photosOne.addAll((List<String>) msg.obj);
                        photosOneAdapter.addAllData(photosOne);
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Save: reset the step state, read and check the form, then start step 1 of the upload
        // chain.
        if (v.getId() == R.id.tv_right) {
            upPhotos.clear();
            upPhotosList.clear();
            // a second try (after a size prompt) joins its uploads afresh
            goodsImg = "";
            makingProcess = "";
            // the photos the grids show now (a photo deleted there is not uploaded)
            photos.clear();
            photos.addAll(photosAdapter.getDataList());
            photosOne.clear();
            photosOne.addAll(photosOneAdapter.getDataList());

            name = tvName.getText().toString();
            type = tvType.getText().toString();
            price = tvPrice.getText().toString();
            stock = tvMessage.getText().toString();
            opinion = editOpinion.getText().toString();
            if (stringIsEmpty(name)) {
                showInfo("请输入商品名称");
                return;
            }
            // The label keeps this prompt text until a tag event replaces it, so equality with the
            // prompt means no tag has been chosen.
            if (type.equals("请选择商品标签")) {
                showInfo("请选择商品标签");
                return;
            }
            // both are parsed as numbers when the goods record is posted
            if (stringIsEmpty(price)) {
                showInfo("请输入商品价格");
                return;
            }
            if (stringIsEmpty(stock)) {
                showInfo("请输入库存数量");
                return;
            }
            if (photos.size() == 0) {
                showInfo("请添加商品图片");
                return;
            }
            // step 2 (and the goods record after it) starts only from a process photo's upload
            if (photosOne.size() == 0) {
                showInfo("请添加制作过程图片");
                return;
            }

            if (stringIsEmpty(opinion)) {
                showInfo("请输入商品描述");
                return;
            }
            // Step 1: one upload per goods photo, each reporting back to getOnSuccess or
            // getOnError with where 1.
            for (int i = 0; i < photos.size(); i++) {
                uploadImage(AddGoodsActivity.this, photos.get(i), 1);
            }


        }
        super.onClick(v);
    }

    @Override
    public void getOnSuccess(String bean, int where) {
        switch (where) {
            case 1:
                upPhotos.add(bean);
                // Only the upload that returns last passes this check, so step 2 starts once.
                if (upPhotos.size() == photos.size()) {
                    for (int i = 0; i < upPhotos.size(); i++) {
                        // Each value is prefixed with a comma and the first character is dropped
                        // below; e.g. a and b give ",a,b" and then "a,b".
                        goodsImg = goodsImg + "," + upPhotos.get(i);
                    }
                    goodsImg = goodsImg.substring(1, goodsImg.length());
                    for (int i = 0; i < photosOne.size(); i++) {
                        uploadImage(AddGoodsActivity.this, photosOne.get(i), 2);
                    }
                }
                break;
            case 2:
                upPhotosList.add(bean);
                // As in step 1, the last process upload to return builds makingProcess and moves
                // on to the sizes.
                if (upPhotosList.size() == photosOne.size()) {
                    for (int i = 0; i < upPhotosList.size(); i++) {
                        makingProcess = makingProcess + "," + upPhotosList.get(i);
                    }

                    makingProcess = makingProcess.substring(1, makingProcess.length());


                    // Read from the size rows at this moment. Returning here leaves the uploads
                    // done but the record unsent; the next save clears the results and uploads
                    // everything again.
                    List<GoodsSizeParam> goodsSizeList = getGoodsSizeList();
                    if (goodsSizeList.size()<1){
                        Toast.makeText(this,"至少添加一个规格!",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    StringBuffer buffer = new StringBuffer();

                    for (int i = 0; i < goodsSizeList.size(); i++) {
                        String sizeName = goodsSizeList.get(i).getSizeName();
                        double price = goodsSizeList.get(i).getPrice();
                        int stock = goodsSizeList.get(i).getStock();

                        // Every entry needs a name, a non-zero price and a non-zero stock.
                        if (TextUtils.isEmpty(sizeName)||price==0||stock==0){
                            Toast.makeText(this,"规格数据有误!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each entry is name__price__stock, and entries are joined by "--" with
                        // none after the last. For example, S 12.5 3 and L 20 5 give
                        // "S__12.5__3--L__20.0__5", because the double prints as 20.0.
                        if (i==0 && i==goodsSizeList.size()-1){
                            buffer.append(sizeName+"__"+price+"__"+stock);
                        }else {
                            if (i==goodsSizeList.size()-1){
                                buffer.append(sizeName+"__"+price+"__"+stock);
                            }else {
                                buffer.append(sizeName+"__"+price+"__"+stock+"--");
                            }
                        }
                    }
                    String sizeData = buffer.toString();
                    Log.e("TAG", "getOnSuccess:size数据 "+sizeData );

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Here price and stock are the form's String fields again, because the
                            // loop's locals are out of scope; they are parsed to a Double and an
                            // Integer. goodType.getId() needs the tag event to have fired.
                            post(HttpCent.shopGoods(AddGoodsActivity.this, shopId, name, goodType.getId(), Double.valueOf(price), goodsImg, Integer.valueOf(stock), opinion, makingProcess, sizeData), true, 3);
                        }
                    }, 100);
                }
                break;
            case 3:
                showInfo("添加成功");
                // Announces the save on EventBus as what 20004, with empty data, before closing.
                EventBus.getDefault().post(new CurrencyEvent<>("", 20004));
                finish();
                break;
        }
        super.getOnSuccess(bean, where);
    }


    @Override
    public void getOnError(String msg, int where) {
        // Only upload failures get a message. The chain stops there, and the next save starts over
        // from step 1, since onClick clears the collected results.
        switch (where) {
            case 1:
                showInfo("上传图片失败，请重试");
                break;
            case 2:
                showInfo("上传图片失败，请重试");
                break;

        }
        super.getOnError(msg, where);
    }


    /**
     * Asks the picker for at most the free slots; e.g. 8 allowed with 3 shown allows 5. Request
     * code 10001 sends the result to the goods grid.
     */
    @Override
    public void onClickAdd(int position) {
        //添加照片
        Tools.startPhotoPicker(getActivity(), photoCount - photosAdapter.getPhotoCount(), 10001);

    }

    /**
     * Same as onClickAdd for the process grid, using request code 10002.
     */
    @Override
    public void onClickAddOne(int position) {
        //添加照片
        Tools.startPhotoPicker(getActivity(), photoListCount - photosOneAdapter.getPhotoCount(), 10002);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the result check, so the keyboard is hidden even when the pick is cancelled.
        Tools.hideSoftInput(getActivity());//隐藏软键盘
        // A cancelled pick changes nothing.
        if (resultCode != RESULT_OK) return;
        List<String> picked = new ArrayList();
        switch (requestCode) {
            case 10001:
                // The field is cleared before compression, so the handler hands the grid only the
                // new pick; saving takes the photos from the grid.
                photos.clear();
                picked.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                // An empty selection starts no compression, so no dialog is shown.
                if (picked.size() == 0) return;
                compressImage(picked, 1);
                break;
            case 10002:
                picked.clear();
                // Cleared for the same reason as photos in the 10001 case.
                photosOne.clear();
                picked.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                if (picked.size() == 0) return;
                compressImage(picked, 2);
                break;


        }


    }

    /**
     * Compresses the paths with Luban and, once every file is done, sends the list to the handler
     * with the given what. The message goes only after the last success; a failure instead
     * dismisses the dialog and asks the user to pick again.
     */
    public void compressImage(List<String> path, final int what) {
        DialogUtils.showWithStatus(this, "图片压缩中，请稍后");
        // Shared by all success callbacks; its size reaching path.size() marks the end.
        final List<String> compressed = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(AddGoodsActivity.this)
                        .load(path)                                   // 传人要压缩的图片列表
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                compressed.add(file.getAbsolutePath());
                                // For example, with 3 paths picked, the third onSuccess sends the
                                // message.
                                if (path.size() == compressed.size()) {
                                    Message message = new Message();
                                    message.what = what;
                                    message.obj = compressed;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogUtils.disMissDialog();
                                showInfo("图片压缩失败，请重新选择");
                            }
                        }).launch();    //启动压缩
            }
        }).run();
    }

    /**
     * Reads only what 20003. It stores the GoodsType and shows its label, which also lets the tag
     * check in onClick pass.
     */
    @Subscribe
    public void Event(CurrencyEvent<GoodsType> event) {
        if (event.getWhat() == 20003) {
            goodType = event.getData();
            tvType.setText(goodType.getLabel());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    //商品标签、规格
    @OnClick({R.id.tv_type, R.id.iv_add_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                startNewActivity(ChooseTypeActivity.class);
                break;
            case R.id.iv_add_size:
                addSize();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick methods after the base class's onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Grows by one for each added row and never goes down, so labels keep rising after deletions:
     * rows 1, 2, 3, then delete 2 and add one, and the labels read 1, 3, 4.
     */
    int count = -1;

    public void addSize() {
        // A new row is refused while the last row lacks a name or has an empty or zero price or
        // stock. With no rows yet, the first one is always allowed.
        List<GoodsSizeParam> goodsSizeList = getGoodsSizeList();
        if (goodsSizeList.size()>0){
            //判断最后一个有没有填写，没有填写无法添加
            GoodsSizeParam goodsSizeParam = goodsSizeList.get(goodsSizeList.size()-1);
            String sizeName = goodsSizeParam.getSizeName();
            double price = goodsSizeParam.getPrice();
            int stock = goodsSizeParam.getStock();
            if (TextUtils.isEmpty(sizeName)||price==0||stock==0){
                Toast.makeText(this,"请先填写完整上一个规格",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        count++;

        // Inflated without a parent; addView below attaches it to llSize.
        View itemSizeView = LayoutInflater.from(this).inflate(R.layout.item_size, null);
        final TextView sizeNum = itemSizeView.findViewById(R.id.item_size_num);
        TextView sizeDel = itemSizeView.findViewById(R.id.item_size_del);
        EditText etSizeName = itemSizeView.findViewById(R.id.et_item_size_name);
        EditText etSizePrice = itemSizeView.findViewById(R.id.et_item_size_price);
        EditText etSizeNums = itemSizeView.findViewById(R.id.et_item_size_nums);

        sizeNum.setText(""+(count+1));
        numList.add(count);
        tvNumList.add(sizeNum);
        etNameList.add(etSizeName);
        etPriceList.add(etSizePrice);
        etNumsList.add(etSizeNums);

        // Removes this row's entries from all five lists at its current index, then removes the
        // row's view.
        sizeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's current position plus one; earlier rows may already have been removed,
                // so the label no longer gives it.
                int num = tvNumList.indexOf(sizeNum) + 1;

                numList.remove(num-1);
                tvNumList.remove(num-1);
                etNameList.remove(num-1);
                etPriceList.remove(num-1);
                etNumsList.remove(num-1);

                llSize.removeView(itemSizeView);

            }
        });
        llSize.addView(itemSizeView);
    }

    //获取规格列表
    public List<GoodsSizeParam> getGoodsSizeList() {
        // Reads the rows afresh on each call, in list order, taking the name as typed.
        List<GoodsSizeParam> listSize = new ArrayList<>();
        for (int i = 0; i < etNameList.size(); i++) {
            GoodsSizeParam param = new GoodsSizeParam();
            String name = etNameList.get(i).getText().toString();
            String priceStr = etPriceList.get(i).getText().toString();
            String numsStr = etNumsList.get(i).getText().toString();

            param.setSizeName(name);
            // 未填写的价格、库存按 0 处理，由调用方提示
            param.setPrice(TextUtils.isEmpty(priceStr) ? 0 : Double.parseDouble(priceStr));
            param.setStock(TextUtils.isEmpty(numsStr) ? 0 : Integer.parseInt(numsStr));
            listSize.add(param);
        }
        return listSize;
    }
}
