/*
 * Sizes views relative to the device's screen width. The width in pixels is read once in the
 * constructor, and setLayoutSizeHeight12 derives a view's height from it.
 */
package com.melverex.deliverybusiness.model.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕宽度设置控件尺寸。
 */
public class SizeUtils {

    /**
     * Read once at construction, so a SizeUtils created before a rotation keeps the old width.
     */
    private final int screenWidth;

    public SizeUtils(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
    }

    /**
     * 高度设为屏幕宽度的 3/12：三列网格里一格宽约 1/3 屏宽，高取格宽的 3/4。
     */
    public void setLayoutSizeHeight12(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Multiplies before dividing to keep integer precision. Example: a 1080 px wide screen
        // gives 1080 * 3 / 12 = 270 px.
        int height = screenWidth * 3 / 12;
        if (params == null) {
            // A view not yet attached to a parent has no layout params, so new ones are made with
            // full width and the computed height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
