package com.telteria.bm.loadmorelib;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for a RecyclerView whose adapter is a LoadMoreAdapter. The adapter is looked up on the list
 * each time, so it may be set after the helper is made. When the footer row shows on screen and the
 * last loadFinish said there is more, onLoadMore is called once; the next call waits for the next
 * loadFinish. Nothing loads before the first loadFinish(true).
 */
public class LoadMoreHelper {

    private final RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasMore;
    private boolean loading;
    private boolean destroyed;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::check;
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::check;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            check();
        }
    };

    public LoadMoreHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Ends the load under way; hasMore says whether another page may follow. */
    public void loadFinish(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        LoadMoreAdapter<?> adapter = adapter();
        if (adapter != null) {
            adapter.footerShown = true;
            adapter.hasMore = hasMore;
            adapter.notifyDataSetChanged();
        }
        recyclerView.post(this::check);
    }

    /** Looks again whether the footer shows, e.g. when the screen comes back. */
    public void resume() {
        recyclerView.post(this::check);
    }

    public void destroy() {
        destroyed = true;
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        recyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    private LoadMoreAdapter<?> adapter() {
        return recyclerView.getAdapter() instanceof LoadMoreAdapter ? (LoadMoreAdapter<?>) recyclerView.getAdapter() : null;
    }

    private void check() {
        LoadMoreAdapter<?> adapter = adapter();
        if (destroyed || loading || !hasMore || onLoadMoreListener == null || adapter == null || adapter.getDataList().isEmpty()) {
            return;
        }
        RecyclerView.ViewHolder footer = recyclerView.findViewHolderForAdapterPosition(adapter.getDataList().size());
        if (footer != null && footer.getItemViewType() == LoadMoreAdapter.TYPE_FOOTER && footer.itemView.isShown()
                && footer.itemView.getGlobalVisibleRect(new Rect())) {
            loading = true;
            onLoadMoreListener.onLoadMore(footer.itemView);
        }
    }
}
