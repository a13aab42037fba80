// Stand-in for the TwinklingRefreshLayout library (not served by any registry): the pull-down
// header, an arrow (turned when releasing will refresh), a spinner while refreshing and a text.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final ProgressBar spinner;
    private final TextView text;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        arrow = new ImageView(context);
        addView(arrow, new LayoutParams(size, size));
        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText("下拉刷新");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(text, lp);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** Height the layout gives this header, in pixels. */
    public int getHeaderHeight() {
        return dp(60);
    }

    /** The user is pulling; fraction 1 means releasing now starts a refresh. */
    public void onPulling(float fraction) {
        spinner.setVisibility(GONE);
        arrow.setVisibility(VISIBLE);
        boolean ready = fraction >= 1f;
        arrow.setRotation(ready ? 180f : 0f);
        text.setText(ready ? "释放刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        arrow.setVisibility(GONE);
        spinner.setVisibility(VISIBLE);
        text.setText("正在刷新...");
    }

    public void onFinish() {
        spinner.setVisibility(GONE);
        arrow.setVisibility(VISIBLE);
        arrow.setRotation(0f);
        text.setText("刷新完成");
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

}
