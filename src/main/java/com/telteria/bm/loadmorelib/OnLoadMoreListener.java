package com.telteria.bm.loadmorelib;

import android.view.View;

/**
 * Called by LoadMoreHelper when the footer row of the list shows and more may be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore(View loadMoreView);
}
