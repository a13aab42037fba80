/*
 * Downloads an installer package over HTTP into app storage and hands it to the system package
 * installer. installApk shows a progress dialog and builds the target file from getSaveDir and
 * getNameFromUrl. It then enqueues an OkHttp call whose callback streams the response body into
 * that file. The success path and each failure path the callback handles end in finishDownload,
 * which moves to the UI thread, dismisses the dialog, and either opens the installer or shows a
 * failure toast. One lazily created instance shares a single OkHttpClient across all downloads.
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包并交给系统安装器。
 */
public class DownloadUtil {

    /**
     * Lazily created by get() and then reused, so every download goes through the same
     * OkHttpClient and its connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 下载 url 指向的安装包，完成后打开安装界面；失败时提示并关闭加载框。
     */
    public void installApk(final Activity activity, final String url) {
        // The empty check runs before the dialog is shown, so an empty URL leaves no loading
        // dialog behind to dismiss.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("下载地址错误");
            return;
        }
        DialogUtils.showWithStatus(activity, "正在下载新版本，请稍后");
        // If a file with the same name already exists, FileOutputStream truncates it and the new
        // download overwrites it.
        final File apkFile = new File(getSaveDir(activity), getNameFromUrl(url));
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the request and both callbacks on an OkHttp worker thread, so UI work
        // inside them has to go through finishDownload.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("DownloadUtil", "下载失败：" + e.toString());
                finishDownload(activity, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status such as 404 counts as a failure here, so an error page is never
                // saved as an .apk file.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    finishDownload(activity, null);
                    return;
                }
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(apkFile);
                    // Copies the stream in 8 KB chunks, so the whole package is never held in
                    // memory at once.
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    os.flush();
                    finishDownload(activity, apkFile);
                } catch (IOException e) {
                    Log.e("DownloadUtil", "保存失败：" + e.toString());
                    // Removes the partly written file so that a truncated package is not left
                    // behind under the final name.
                    apkFile.delete();
                    finishDownload(activity, null);
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                    // Closing the response releases the connection back to the shared client's
                    // pool, on success and on failure alike.
                    response.close();
                }
            }
        });
    }

    /**
     * 回到主线程关闭加载框；file 不为空时打开安装界面，为空时提示下载失败。
     */
    private void finishDownload(final Activity activity, final File file) {
        // Both callers run on OkHttp's worker thread, and dialogs, toasts and startActivity must
        // run on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.disMissDialog();
                if (file == null) {
                    ToastUtil.showToast("下载失败，请稍后再试");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file Uri, which may
                // point into this app's own files directory.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
    }

    private File getSaveDir(Activity activity) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 取地址最后一段作文件名，例如 http://a/b/app-v2.apk?t=1 得到 app-v2.apk。
     */
    private String getNameFromUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // For a URL ending in "/b/" the last segment is empty and the name becomes "update.apk";
        // for "/b/app" it becomes "app.apk". The suffix check is case-sensitive, so "x.APK"
        // becomes "x.APK.apk".
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = "update";
        }
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        return name;
    }

    private void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
