/*
 * Shows short toasts through the application context, so no activity is needed, and provides the
 * folder for cropped images. Both methods rely on MyApplication.getInstance().
 */
package com.melverex.deliverybusiness.model.utils;

import android.os.Environment;
import android.widget.Toast;

import com.melverex.deliverybusiness.MyApplication;

import java.io.File;

/**
 * 不需要页面的提示（用应用的 Context），以及裁剪图片的存放目录。
 */
public class ToastUtil {

    public static void showToast(String msg) {
        MyApplication app = MyApplication.getInstance();
        // Silently skips the toast while the application instance is not yet available.
        if (app != null) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪后图片的存放目录：外部存储下 包名/image，不存在时创建。裁剪界面属于别的应用，所以放在外部存储。
     */
    public static File getImagePath() {
        String packageName = MyApplication.getInstance().getPackageName();
        // Example: for package name N, the folder is N/image under the root of external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), packageName + "/image");
        if (!dir.exists()) {
            // mkdirs also creates the missing package-named parent folder.
            dir.mkdirs();
        }
        return dir;
    }
}
