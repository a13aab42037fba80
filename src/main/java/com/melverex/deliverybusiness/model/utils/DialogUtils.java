/*
 * Keeps at most one progress dialog for the whole app in a static field. showWithStatus always
 * closes the previous dialog before making a new one, and disMissDialog tolerates a window that is
 * already gone. Show and dismiss are therefore safe to call repeatedly in any order.
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载提示框：请求、压缩图片时显示，完成后关闭。
 */
public class DialogUtils {

    /**
     * The single shared dialog; null when nothing is showing.
     */
    private static ProgressDialog progressDialog;

    /**
     * 显示带文字的加载框。已有一个在显示时先关掉旧的，保证同一时间只有一个。
     */
    public static void showWithStatus(Context context, String status) {
        disMissDialog();
        // No new dialog for a finishing page; the old one was already closed just above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A dialog needs a window, so the context should be an Activity rather than the
        // application.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(status);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void disMissDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所属页面已经销毁，窗口不在了
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            progressDialog = null;
        }
    }
}
