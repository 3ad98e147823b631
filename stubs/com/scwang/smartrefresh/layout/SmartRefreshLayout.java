// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the project's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Holds one content view. Pulling down at the content's top starts a refresh, pulling up at its
 * end (or scrolling to the end with auto load-more on) starts a load-more; each calls its
 * listener, and the header or footer shows until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    /**
     * Off until set, whereas the library has auto load-more on by default.
     */
    private boolean enableAutoLoadmore;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int triggerDistance = DensityUtil.dp2px(60);
    private float downY;
    private int dragging; // 1 pulls down (refresh), -1 pulls up (load-more), 0 none
    private final Runnable hideFooter = () -> {
        if (!loading) footer.setVisibility(GONE);
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) header = (ClassicsHeader) child;
            else if (child instanceof ClassicsFooter) footer = (ClassicsFooter) child;
            else if (content == null) content = child;
        }
        ensureParts();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer
                && !(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
            content = child;
            content.setOnScrollChangeListener((v, x, y, ox, oy) -> checkAutoLoadmore());
        }
    }

    private void ensureParts() {
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            ((LayoutParams) header.getLayoutParams()).gravity = Gravity.TOP;
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        header.setVisibility(refreshing ? VISIBLE : GONE);
        footer.setVisibility(loading ? VISIBLE : GONE);
        // Header and footer only lie over the content at its top and bottom; unlike the library's
        // pull, nothing is moved or animated.
        header.bringToFront();
        footer.bringToFront();
    }

    private void checkAutoLoadmore() {
        if (enableAutoLoadmore && content != null && content.canScrollVertically(-1)
                && !content.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    private boolean startLoadmore() {
        if (!enableLoadmore || loading || refreshing) return false;
        ensureParts();
        if (loadmoreFinished) {
            footer.getTitleText().setText(ClassicsFooter.REFRESH_FOOTER_ALLLOADED);
            footer.setVisibility(VISIBLE);
            removeCallbacks(hideFooter);
            postDelayed(hideFooter, 1000);
            return false;
        }
        loading = true;
        footer.getTitleText().setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
        footer.setVisibility(VISIBLE);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        ensureParts();
        refreshing = true;
        header.getTitleText().setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        header.setVisibility(VISIBLE);
        // The listener is read on that turn, as the library's animation does, so one set just after
        // autoRefresh still refreshes.
        post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the header hides at once; the library first shows its
        // finish or failed label, then slides the header back.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        // As with finishRefresh, success is ignored and the footer hides at once instead of
        // showing the library's finish or failed label.
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        // Only the flag is kept; the "all loaded" text shows on the next pull or load-more, not at
        // once as with the library's footer.
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public ClassicsFooter getRefreshFooter() {
        ensureParts();
        return footer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !refreshing && !loading && !canScroll(-1)) {
                    dragging = 1;
                } else if (-dy > touchSlop && enableLoadmore && !loading && !refreshing && !canScroll(1)) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) return ev.getActionMasked() == MotionEvent.ACTION_DOWN && (enableRefresh || enableLoadmore);
        float dy = ev.getY() - downY;
        boolean farEnough = dragging * dy >= triggerDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                ensureParts();
                if (dragging == 1) {
                    header.getTitleText().setText(farEnough ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                    header.setVisibility(VISIBLE);
                } else {
                    footer.getTitleText().setText(loadmoreFinished ? ClassicsFooter.REFRESH_FOOTER_ALLLOADED
                            : farEnough ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLUP);
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = dragging;
                dragging = 0;
                boolean release = farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulled == 1) {
                    header.setVisibility(GONE);
                    if (release) autoRefresh();
                } else if (!release || !startLoadmore()) {
                    if (!loadmoreFinished || !release) footer.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }
}
