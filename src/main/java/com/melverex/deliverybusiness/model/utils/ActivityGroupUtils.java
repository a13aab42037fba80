/*
 * Tracks open pages in one static list so that logging out can close them all at once. Pages add
 * themselves on create and remove themselves on destroy. finishAllActivity works on a copy because
 * each finish leads to a removal from the live list.
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的页面，退出登录时一次关闭全部。BaseActivity 在创建时加入、销毁时移除。
 */
public class ActivityGroupUtils {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps one entry per page even if addActivity runs twice.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有已记录的页面。先复制一份再遍历，因为页面销毁时会从列表中移除自己。
     */
    public static void finishAllActivity() {
        List<Activity> list = new ArrayList<>(activityList);
        for (Activity activity : list) {
            // Pages already finishing are skipped, so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop also drops entries whose onDestroy has not yet run.
        activityList.clear();
    }
}
