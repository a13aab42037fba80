/*
 * Reports and clears Glide's image cache for a settings-style screen. clearImageAllCache clears
 * the memory cache on the calling thread and the disk cache on a worker thread, blocking the main
 * thread until the disk clear finishes. getCacheSize walks Glide's photo cache directory
 * recursively and formats the byte total with B, KB, MB or GB units. One lazily created instance
 * is returned by getInstance.
 */
package com.melverex.deliverybusiness.model.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存：计算磁盘缓存大小、清空内存和磁盘缓存。
 */
public class GlideCacheUtil {

    /**
     * Lazily created by getInstance and then reused; the class holds no other state.
     */
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清空内存缓存和磁盘缓存。磁盘缓存只能在子线程清理，主线程调用时开线程清理并等它结束，
     * 这样随后读取的缓存大小就是清理后的。
     */
    public void clearImageAllCache(Context context) {
        // Uses the application context so that Glide is not tied to an activity that may be
        // destroyed.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // clearMemory is only called on the main-thread path; when this method is called from
            // a background thread, only the disk cache is cleared.
            Glide.get(appContext).clearMemory();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            });
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * 磁盘缓存大小，例如 "0.00Byte"、"12.35KB"、"3.20MB"。
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context.getApplicationContext());
        return getFormatSize(getFolderSize(dir));
    }

    private long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles returns null when the path is a plain file or cannot be listed, so the path's
        // own length is counted instead.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Recurses into subdirectories so that nested cache folders count toward the
                // total.
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Example: 500 bytes gives "500.00Byte". The value is a whole byte count, so new
            // BigDecimal(size) is exact here.
            return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString makes the rounding work on the shortest decimal text rather than the
            // binary expansion. Example: 12646 bytes is 12.3496 KB, which rounds to "12.35KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
