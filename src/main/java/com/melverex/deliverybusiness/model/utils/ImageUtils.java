/*
 * Shows images through Glide and starts the camera or gallery for photo input. Server images
 * arrive as bare names and pass through getImageUrl; full URLs and local paths pass through
 * emptyToNull instead. Every display call goes through glide(), which builds and caches one
 * application-wide RequestManager with a lifecycle that starts each request at once. CenterCrop
 * runs before the nested RoundTransform or CircleTransform, so rounding is applied to the already
 * cropped bitmap. getPhotoPath turns a gallery result back into a file Uri when the media store
 * can resolve a path.
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.melverex.deliverybusiness.presenter.BaseApi;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * 图片显示（Glide）与拍照、相册选图。
 * 服务器返回的图片是不带路径的文件名，显示时拼上图片地址；本地图片是完整路径，原样加载。
 */
public class ImageUtils {

    /**
     * 服务器图片的地址前缀。MyApplication 在设置了服务器地址时改成该服务器的 image/ 目录。
     */
    private static String imageBaseUrl = BaseApi.IMAGE_URL;

    /**
     * Changes the prefix for every later getImageUrl call, including calls for views already on
     * screen that are loaded again.
     */
    public static void setImageBaseUrl(String url) {
        imageBaseUrl = url;
    }

    /**
     * Built on the first glide() call and reused, so it keeps the application context of whichever
     * context was passed first.
     */
    private static RequestManager requestManager;

    /**
     * 应用级的 Glide RequestManager。不用 Glide.with(...)：它要检查 support 库的
     * FragmentActivity，而工程里没有 support-fragment。图片请求随应用存在，不随页面暂停。
     */
    private static RequestManager glide(Context context) {
        if (requestManager == null) {
            requestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    // Starting each listener as soon as it is added means requests begin
                    // immediately, and with no stop calls they are never paused.
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    // An empty descendant set means no child request managers are tracked under
                    // this one.
                    return Collections.emptySet();
                }
            });
        }
        return requestManager;
    }

    /**
     * 服务器图片名转成完整地址：已是 http(s) 地址或本地路径的原样返回，空值返回 null（显示占位图）。
     */
    public static String getImageUrl(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // A leading "/" is treated as a local absolute path, so names from the server must not
        // start with a slash or they are loaded as files.
        if (name.startsWith("http://") || name.startsWith("https://") || name.startsWith("/")) {
            return name;
        }
        // Example: with imageBaseUrl set to P, the name "a.jpg" becomes P + "a.jpg".
        return imageBaseUrl + name;
    }

    // ---------------- 服务器图片 ----------------

    /**
     * 服务器图片，圆角、居中裁剪。
     */
    public static void displayRoundedImage(String name, ImageView imageView) {
        Context context = imageView.getContext();
        glide(context).load(getImageUrl(name))
                .transform(new CenterCrop(context), new RoundTransform(context))
                .into(imageView);
    }

    /**
     * 服务器图片，圆角、居中裁剪；加载中和加载失败时显示 resId。
     */
    public static void displayRoundedImage(String name, ImageView imageView, int resId) {
        Context context = imageView.getContext();
        glide(context).load(getImageUrl(name))
                .placeholder(resId)
                .error(resId)
                .transform(new CenterCrop(context), new RoundTransform(context))
                .into(imageView);
    }

    /**
     * 服务器图片，不做圆形和居中裁剪，按 ImageView 自己的 scaleType 显示。
     */
    public static void displayNoCicleNoCenterCropImage(String name, ImageView imageView) {
        glide(imageView.getContext()).load(getImageUrl(name))
                .dontTransform()
                .into(imageView);
    }

    // ---------------- 完整地址或本地路径 ----------------

    /**
     * 完整地址（网络地址或本地文件路径），居中裁剪。
     */
    public static void displayCompleteUrl(String url, ImageView imageView) {
        glide(imageView.getContext()).load(emptyToNull(url))
                .centerCrop()
                .into(imageView);
    }

    /**
     * 完整地址（网络地址或本地文件路径），裁成圆形，用于头像。
     */
    public static void displayCircleCompleteUrl(String url, ImageView imageView) {
        Context context = imageView.getContext();
        glide(context).load(emptyToNull(url))
                .transform(new CenterCrop(context), new CircleTransform(context))
                .into(imageView);
    }

    /**
     * 本地照片（完整路径），圆角、居中裁剪。
     */
    public static void displayRoundedImagePhoto(String path, ImageView imageView) {
        Context context = imageView.getContext();
        glide(context).load(emptyToNull(path))
                .transform(new CenterCrop(context), new RoundTransform(context))
                .into(imageView);
    }

    /**
     * 本地照片（完整路径），圆角、居中裁剪；路径为空或加载失败时显示 resId（如“添加”按钮图）。
     */
    public static void displayRoundedImagePhoto(String path, ImageView imageView, int resId) {
        Context context = imageView.getContext();
        glide(context).load(emptyToNull(path))
                .placeholder(resId)
                .error(resId)
                .transform(new CenterCrop(context), new RoundTransform(context))
                .into(imageView);
    }

    private static String emptyToNull(String s) {
        // Turns an empty string into null, so an empty path takes the same null-model path in
        // Glide as a missing value.
        return TextUtils.isEmpty(s) ? null : s;
    }

    // ---------------- 拍照、相册 ----------------

    /**
     * 打开相机拍照，照片写到 outFile。
     */
    public static void pickphotofromcamera(Activity activity, int requestCode, File outFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to outFile; the caller reads the file in
        // onActivityResult for the same requestCode.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开系统相册选一张图片。
     */
    public static void pickphotofromlocal(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的 Uri 转成文件 Uri：content:// 从媒体库查出文件路径，file:// 原样返回。
     */
    public static Uri getPhotoPath(Activity activity, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // Reads only the first row; an empty cursor leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        if (path == null) {
            // Falls back to the original content Uri when the media store gives no file path.
            return uri;
        }
        return Uri.fromFile(new File(path));
    }

    // ---------------- Glide 变换 ----------------

    /**
     * 圆形：取中间的正方形画成圆。
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 300x200 bitmap gives size 200 and x = 50, y = 0, so the middle 200x200
            // square is used.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled bitmap when one of the right size exists, to avoid a new allocation.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // The circle is drawn with the square's pixels as a clamped shader, so anything
            // outside the circle stays transparent.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this string as part of its cache key for transformed results, so it
            // must change if the drawing changes.
            return "ImageUtils.CircleTransform";
        }
    }

    /**
     * 圆角：半径 5dp。
     */
    private static class RoundTransform extends BitmapTransformation {

        private final float radius;

        RoundTransform(Context context) {
            super(context);
            // Converts 5 dp to pixels. Example: at density 3.0 the radius is 15 px.
            radius = 5 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the input's size because CenterCrop has already sized the bitmap.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Adding the radius to the id keeps results drawn at different densities apart in
            // Glide's cache.
            return "ImageUtils.RoundTransform" + radius;
        }
    }
}
