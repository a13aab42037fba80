// Stand-in for the TwinklingRefreshLayout library (not served by any registry): the footer shown
// while more rows load, a ring of dots whose bright dot turns round while loading.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private static final int DOTS = 8;
    private static final long FRAME_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int step;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /** Height the layout gives this footer, in pixels. */
    public int getBottomHeight() {
        return Math.round(50 * getResources().getDisplayMetrics().density);
    }

    public void startAnim() {
        if (!running) {
            running = true;
            postInvalidateDelayed(FRAME_MS);
        }
    }

    public void stopAnim() {
        running = false;
        step = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) * 0.25f;
        float dot = Math.max(2f, radius / 4f);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int age = (step - i + DOTS) % DOTS;
            paint.setAlpha(255 - age * 200 / DOTS);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, paint);
        }
        if (running) {
            step = (step + 1) % DOTS;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
