/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves. A FrameLayout round one content child: with load-more on, once the content can scroll no further
 * down (scrolled to its end, or pulled up there) it shows the footer and calls onLoadMore once, until
 * finishLoadMore(); with refresh on, a pull down at the top calls onRefresh once, until finishRefresh().
 * Load-more comes on with its listener unless setEnableLoadMore chose otherwise.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content child and calls onRefresh on a downward pull at its top, and onLoadMore with
 * the footer shown once it can scroll no further down, each only once until the matching finish
 * call. Unlike the library, the content never follows the finger and no refresh header is drawn,
 * so a refresh shows nothing on screen.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshFooterCreator footerCreator = (context, layout) -> new ClassicsFooter(context);

    private final View footer;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreChosen;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshFooter made = footerCreator.createRefreshFooter(context, this);
        footer = made instanceof View ? (View) made : new ClassicsFooter(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != footer && content == null) {
            content = child;
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY) {
                    checkLoadMore();
                }
            });
            bringChildToFront(footer);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy < -slop) {
                checkLoadMore();
            } else if (dy > slop && !content.canScrollVertically(-1) && enableRefresh && !refreshing && onRefreshListener != null) {
                refreshing = true;
                onRefreshListener.onRefresh(this);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private void checkLoadMore() {
        if (enableLoadMore && !loading && onLoadMoreListener != null && !content.canScrollVertically(1)) {
            loading = true;
            footer.setVisibility(VISIBLE);
            onLoadMoreListener.onLoadMore(this);
        }
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreChosen = true;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        enableLoadMore = enableLoadMore || !loadMoreChosen;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }
}
