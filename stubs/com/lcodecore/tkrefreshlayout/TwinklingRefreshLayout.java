// Stand-in for the TwinklingRefreshLayout library (not served by any registry): a FrameLayout
// around one scrolling child (the list from the layout). Pulling down at the top past the header
// height calls onRefresh, pulling up at the end past the footer height or scrolling to the end
// calls onLoadMore; the header/footer stay out until finishRefreshing()/finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * This stub takes only a SinaRefreshView header and a LoadingView footer, and it reads no XML
 * attributes; the library's setHeaderView and setBottomView accept any IHeaderView or IBottomView,
 * and the library reads its own tr_ attributes.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    /** Finger travel per pixel of pull. */
    private static final float DRAG_RATE = 0.5f;
    private static final long SETTLE_MS = 200;

    private View content;
    private SinaRefreshView header;
    private LoadingView footer;
    private RefreshListenerAdapter listener;

    private final int touchSlop;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float downY;
    /** 0 none, 1 pulling the header down, -1 pulling the footer up. */
    private int dragging;
    /** Current pull: positive shows the header, negative the footer. */
    private float offset;
    private ValueAnimator settle;
    private boolean refreshing;
    private boolean loading;
    private long lastScrollPosition;

    /** Below API 23 the window's tree reports scrolls; from 23 on the list reports its own. */
    private final ViewTreeObserver.OnScrollChangedListener treeScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            contentScrolled();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs are only passed on to FrameLayout, so settings such as header height or
        // turning load-more off cannot be made from the layout file, unlike in the library.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer) {
            content = child;
            if (Build.VERSION.SDK_INT >= 23) {
                content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                        contentScrolled();
                    }
                });
            }
        }
    }

    /** A list the user scrolled down to its last row loads the next page. */
    private void contentScrolled() {
        // The tree reports every scroll in the window: act only when our list itself moved.
        if (content == null || !content.isShown()) {
            return;
        }
        long position = scrollPosition();
        if (position == lastScrollPosition) {
            return;
        }
        lastScrollPosition = position;
        if (dragging == 0 && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            beginLoadMore();
        }
    }

    public void setHeaderView(SinaRefreshView view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, view.getHeaderHeight(), Gravity.TOP));
        applyOffset();
    }

    public void setBottomView(LoadingView view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, view.getBottomHeight(), Gravity.BOTTOM));
        applyOffset();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Shows the header as refreshing and calls onRefresh from the main loop. */
    public void startRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (header != null) {
            header.onFinish();
        }
        if (offset > 0) {
            settleTo(0);
        }
    }

    public void finishLoadmore() {
        if (!loading) {
            return;
        }
        loading = false;
        if (footer != null) {
            footer.stopAnim();
        }
        if (offset < 0) {
            settleTo(0);
        }
    }

    private void beginRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.onRefreshing();
        }
        settleTo(headerHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.startAnim();
        }
        settleTo(-footerHeight());
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private long scrollPosition() {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            int top = list.getChildCount() > 0 ? list.getChildAt(0).getTop() : 0;
            return list.getFirstVisiblePosition() * 100000L - top;
        }
        return content.getScrollY();
    }

    private int headerHeight() {
        return header != null ? header.getHeaderHeight() : Math.round(60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        return footer != null ? footer.getBottomHeight() : Math.round(50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT < 23) {
            getViewTreeObserver().addOnScrollChangedListener(treeScrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT < 23) {
            getViewTreeObserver().removeOnScrollChangedListener(treeScrollWatcher);
        }
        if (settle != null) {
            settle.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = 1;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    dragging = -1;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pull = (ev.getY() - downY) * DRAG_RATE;
                if (dragging == 1) {
                    offset = Math.max(0, Math.min(pull, headerHeight() * 2f));
                    if (header != null) {
                        header.onPulling(offset / headerHeight());
                    }
                } else {
                    offset = Math.min(0, Math.max(pull, -footerHeight() * 2f));
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && direction == 1 && offset >= headerHeight()) {
                    beginRefresh();
                } else if (released && direction == -1 && -offset >= footerHeight()) {
                    beginLoadMore();
                } else {
                    settleTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void settleTo(float target) {
        if (settle != null) {
            settle.cancel();
        }
        settle = ValueAnimator.ofFloat(offset, target);
        settle.setDuration(SETTLE_MS);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        settle.start();
    }

    /** Moves the list by the pull and slides the header in from the top / the footer from the bottom. */
    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(Math.max(0, offset) - headerHeight());
        }
        if (footer != null) {
            footer.setTranslationY(footerHeight() + Math.min(0, offset));
        }
    }
}
