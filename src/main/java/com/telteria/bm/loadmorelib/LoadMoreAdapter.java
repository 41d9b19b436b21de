/*
 * Keeps the rows in one list and, once footerShown is set, adds a single footer row after them.
 * LoadMoreHelper sets footerShown and hasMore directly, since they are package-private, and then
 * notifies the adapter. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all
 * split on TYPE_FOOTER. Every other row goes to the subclass's onCreateViewHolderSuper and
 * onBindViewHolderSuper.
 */
package com.telteria.bm.loadmorelib;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over getDataList() whose rows come from onCreateViewHolderSuper/onBindViewHolderSuper.
 * Once a LoadMoreHelper has finished a load on it, a footer row follows the rows: "加载中..." while more may come,
 * "没有更多了" when no more does.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so it can never equal the 0 that getItemViewType gives every data row; a subclass
     * therefore always receives viewType 0.
     */
    static final int TYPE_FOOTER = -1001;

    private final List<T> dataList = new ArrayList<>();
    /**
     * Stays false until the first loadFinish, so no footer row exists before a page has been
     * loaded.
     */
    boolean footerShown;
    boolean hasMore;

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType);

    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addAll(List<T> list) {
        dataList.addAll(list);
    }

    @Override
    public int getItemCount() {
        // With 5 rows and footerShown the count is 6; an empty list counts 0 even when footerShown
        // is set, so an empty list never shows a footer.
        return dataList.size() + (footerShown && !dataList.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return footerShown && position == dataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateViewHolderSuper(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // 12 dp turned into pixels: at density 2.0 this gives 24 px above and below the text.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            onBindViewHolderSuper(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(hasMore ? "加载中..." : "没有更多了");
    }
}
