/*
 * Groups small UI and device helpers called straight from activities: toasts, hiding the keyboard,
 * a translucent status bar, a network check, placing phone calls, and opening the photo picker.
 * Each method is static and keeps no state; they rely only on the Context or Activity passed in.
 */
package com.melverex.deliverybusiness.model.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import me.iwf.photopicker.PhotoPicker;

/**
 * 常用小工具：提示、软键盘、沉浸式状态栏、网络状态、拨号、选图。
 */
public class Tools {

    public static void ShowInfo(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 收起软键盘。
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still gives a window token, so the keyboard can
            // be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 状态栏透明、内容顶到屏幕最上方，给 view 的上内边距加上状态栏高度，让它不被状态栏盖住。
     */
    public static void initBar(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS is applied only from KitKat on; on older versions the
            // padding is left unchanged.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(activity);
            // The height is added to the existing top padding, so each call on the same view adds
            // it again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension; an id of 0 means not found, and the height then
        // counts as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 拨打电话：有拨号权限时直接呼出，否则打开拨号盘并填好号码。
     */
    public static void startCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ShowInfo(context, "电话号码为空");
            return;
        }
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent;
        // ACTION_CALL needs the CALL_PHONE permission; without it, ACTION_DIAL only fills in the
        // number and the user presses call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_CALL, uri);
        } else {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开选图页，最多选 count 张，结果在 onActivityResult 的 "SELECTED_PHOTOS" 里。
     */
    public static void startPhotoPicker(Activity activity, int count, int requestCode) {
        PhotoPicker.builder()
                .setPhotoCount(count)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .start(activity, requestCode);
    }
}
