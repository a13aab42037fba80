/*
 * Base class for every page. onCreate registers the page, sets the shared title-bar frame,
 * inflates getLayout() into base_content and binds ButterKnife before calling initView and then
 * initData, so both can use bound views and the title bar. Requests go through RequestSender with
 * this page as Receiver, and results return to getOnSuccess, getOnError and getOnFinish with the
 * caller's tag; subclasses override these and call super. The class also provides toasts, Intent
 * helpers, image cropping with a copy fallback, and multipart image upload.
 */
package com.melverex.deliverybusiness.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.ActivityGroupUtils;
import com.melverex.deliverybusiness.model.utils.Debug;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;
import com.melverex.deliverybusiness.model.utils.Tools;
import com.melverex.deliverybusiness.presenter.BaseApi;
import com.melverex.deliverybusiness.presenter.HttpCent;
import com.melverex.deliverybusiness.presenter.RequestSender;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.http.RequestParams;

/**
 * 所有页面的基类：画标题栏并放入 getLayout() 的布局，绑定 ButterKnife，再依次调用 initView、initData。
 * 提供网络请求 get/post/uploadImage（结果回到 getOnSuccess/getOnError/getOnFinish，用 tag 区分请求）、
 * 提示、页面跳转和本地保存。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, RequestSender.Receiver {

    /**
     * 图片上传接口：multipart 字段 "file"，成功时 data 是服务器保存的图片（名称或完整地址）。
     */
    private static final String UPLOAD_IMAGE_URL = "/upload/image";

    /**
     * Set in onCreate before initView, so subclasses can read saved values in initView and
     * initData.
     */
    protected PreferencesUtils preferencesUtils;

    private View titleBar;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvTitle;
    private TextView tvRight;

    protected abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the entry lasts as long as the page.
        ActivityGroupUtils.addActivity(this);
        preferencesUtils = PreferencesUtils.get(this);

        // The frame with the title bar is set first; the page's own layout goes into its
        // base_content child below.
        super.setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_title_bar);
        ivLeft = (ImageView) findViewById(R.id.base_iv_left);
        ivRight = (ImageView) findViewById(R.id.base_iv_right);
        tvTitle = (TextView) findViewById(R.id.base_tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivLeft.setOnClickListener(this);
        // 透明主题的页面（如选图方式页）盖在上一页上，不要标题栏
        if (isTranslucentWindow()) {
            titleBar.setVisibility(View.GONE);
        }

        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        // attachToRoot is true, so the page layout is added directly into content.
        LayoutInflater.from(this).inflate(getLayout(), content, true);

        // Binding must follow inflation because the page's views exist only after it, and initView
        // runs after binding so bound fields are ready.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityGroupUtils.removeActivity(this);
        super.onDestroy();
    }

    private boolean isTranslucentWindow() {
        // Reads windowIsTranslucent from the current theme, defaulting to false when unset;
        // recycle releases the TypedArray.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = a.getBoolean(0, false);
        a.recycle();
        return translucent;
    }

    // ---------------- 标题栏 ----------------

    /**
     * 标题文字显示在标题栏中间（setTitle(int) 也会走到这里）。
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // tvTitle is found in onCreate before initView, so subclasses can call setTitle from
        // initView.
        tvTitle.setText(title);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 标题栏背景色，colorRes 为颜色资源 id。
     */
    public void setTitleBarColor(int colorRes) {
        // colorRes must be a color resource id, not a color value, because it is looked up through
        // getResources().
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * 标题栏右侧文字按钮（id tv_right），点击交给 listener。
     */
    public void showTitleRightBt(String text, View.OnClickListener listener) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(listener);
    }

    /**
     * 换掉左侧返回图标和它的点击处理。
     */
    public void showImageLeft(int resId, View.OnClickListener listener) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(listener);
    }

    /**
     * 标题栏右侧图标按钮。
     */
    public void showImageRight(int resId, View.OnClickListener listener) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(listener);
    }

    /**
     * 默认的返回图标关闭页面。子类处理自己的点击后调用 super.onClick。
     */
    @Override
    public void onClick(View v) {
        // This handles the back icon only while ivLeft still uses this listener; showImageLeft
        // replaces it.
        if (v.getId() == R.id.base_iv_left) {
            finish();
        }
    }

    /**
     * 确认类对话框点了确定（CommonDialog.DialogClickListener），子类处理后调用 super.dialogSure()。
     * 这里收起软键盘，对话框关掉后回到页面。
     */
    public void dialogSure() {
        // Subclasses that call super.dialogSure get the soft keyboard hidden.
        Tools.hideSoftInput(this);
    }

    // ---------------- 常用 ----------------

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void showInfo(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * null 或只有空白时为空。
     */
    public boolean stringIsEmpty(String s) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return s == null || s.trim().isEmpty();
    }

    /**
     * 打开页面。附带的字符串：1 个放 "data"；2 个放 "data"、"type"；3 个放 "data"、"status"、"type"。
     */
    public void startNewActivity(Class<?> cls, String... extras) {
        Intent intent = new Intent(this, cls);
        // startNewActivity(cls, "5") puts data=5. ("5","a") puts data and type, and ("5","1","a")
        // puts data, status and type. Extras after the third are dropped, and with none the Intent
        // carries no extras.
        if (extras.length >= 1) {
            intent.putExtra("data", extras[0]);
        }
        if (extras.length == 2) {
            intent.putExtra("type", extras[1]);
        } else if (extras.length >= 3) {
            intent.putExtra("status", extras[1]);
            intent.putExtra("type", extras[2]);
        }
        startActivity(intent);
    }

    // ---------------- 裁剪图片 ----------------

    /**
     * 裁剪成 x:y（商品主图），输出宽 1080 像素。结果写入 out，完成后 onActivityResult 收到 requestCode。
     */
    public void cropImageUriWithXYs(Uri uri, File out, int x, int y, int requestCode) {
        // The output height follows the ratio with integer division: x 4 and y 3 give 1080*3/4 =
        // 810. x must not be 0.
        cropImage(uri, out, x, y, 1080, 1080 * y / x, requestCode);
    }

    /**
     * 裁剪成 x:y（制作过程图），输出宽 720 像素。
     */
    public void cropImageUriWithXY(Uri uri, File out, int x, int y, int requestCode) {
        cropImage(uri, out, x, y, 720, 720 * y / x, requestCode);
    }

    /**
     * 裁剪成 x:y（头像、店铺图，调用方传 3:3 即正方形），输出宽 480 像素。
     */
    public void cropImageUri1x1WithXY(Uri uri, File out, int x, int y, int requestCode) {
        // With 3:3 the output is 480 by 480.
        cropImage(uri, out, x, y, 480, 480 * y / x, requestCode);
    }

    /**
     * 调用系统裁剪。没有能裁剪的应用时不裁剪：把原图复制到 out，直接按裁剪成功回调 onActivityResult。
     */
    private void cropImage(Uri uri, File out, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A null result means no installed app handles the crop action, so the code falls back to
        // copying.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
            return;
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            showInfo("图片读取失败");
            e.printStackTrace();
            // The return skips the simulated result; finally still closes both streams.
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
        // onActivityResult is called directly and synchronously with an empty Intent, so handlers
        // must read the image from out, not from the Intent.
        onActivityResult(requestCode, RESULT_OK, new Intent());
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ---------------- 网络请求 ----------------

    /**
     * get 请求，isProgress 为 true 时显示加载框，tag 原样交给回调。
     */
    public void get(RequestParams params, boolean isProgress, int tag) {
        RequestSender.send(this, params, false, isProgress, tag);
    }

    /**
     * post 请求，参数同 get。
     */
    public void post(RequestParams params, boolean isProgress, int tag) {
        RequestSender.send(this, params, true, isProgress, tag);
    }

    /**
     * 上传一张本地图片（multipart），成功时 getOnSuccess 收到服务器保存的图片（名称或完整地址）。
     */
    public void uploadImage(Context context, String path, int tag) {
        // BaseApi.getUrl turns the relative upload path into the full request address.
        RequestParams params = new RequestParams(BaseApi.getUrl(UPLOAD_IMAGE_URL));
        // The token comes from HttpCent.getStringToken for the given context and is sent as the
        // ACCESS_TOKEN header.
        params.addHeader("ACCESS_TOKEN", HttpCent.getStringToken(context));
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        // Uploads always show the loading dialog, and the result arrives under the caller's tag.
        post(params, true, tag);
    }

    /**
     * 请求成功（code 小于 2000），data 为响应的 data（没有时为空串）。
     */
    public void getOnSuccess(String data, int tag) {
        // Subclasses handle their tags and then call super, which only logs.
        Debug.logE("请求成功" + tag, "data：" + data);
    }

    /**
     * 请求失败：json 为服务器的整个响应（网络失败时为空串）。有 msg 时提示给用户。
     */
    public void getOnError(String json, int tag) {
        // A response of {"code":2001,"msg":"x"} shows the toast x, while an empty json from a
        // network failure shows nothing here.
        String msg = RequestSender.serverMsg(json);
        if (!stringIsEmpty(msg)) {
            showInfo(msg);
        }
    }

    /**
     * 每个请求结束后调用（加载框已关闭）。
     */
    public void getOnFinish() {
        // Logs the concrete page class so log lines show which page finished a request.
        Debug.logE("请求结束", getClass().getSimpleName());
    }
}
