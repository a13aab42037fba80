/*
 * Routes an update link either to in-app download or to an external browser. jumptoUrl strips any
 * query string and looks at the ending of the path. Links whose path ends in .apk open
 * DownApkActivity with the full URL as the "url" extra; any other link becomes an ACTION_VIEW
 * intent, which is started only if some app can handle it.
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melverex.deliverybusiness.view.activity.DownApkActivity;

/**
 * 跳转到更新地址。
 */
public class JumpUtils {

    /**
     * 安装包地址（.apk）在应用内下载并安装（DownApkActivity），其他地址交给浏览器打开。
     */
    public static void jumptoUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("更新地址错误");
            return;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Lowercasing makes ".APK" count too. Example: "x.APK?t=1" is cut to "x.APK" and matches.
        if (path.toLowerCase().endsWith(".apk")) {
            Intent intent = new Intent(activity, DownApkActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Checks for a handler first, so a device with no browser gets a toast instead of
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ToastUtil.showToast("没有可以打开链接的浏览器");
            }
        }
    }
}
