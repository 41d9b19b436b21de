/*
 * Generic RecyclerView adapter that shows one question-and-answer row for each element of a list.
 * Subclasses decide which name and answer text come from each element of type T. This class
 * inflates the row, binds the two texts and forwards row clicks to an optional listener.
 */
package com.midelin.healthmanager.adapter.healthrecords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;

import java.util.List;

/**
 * 健康档案 一行：问题名称 + 已答内容
 */
public abstract class HealthRecordsInfoAdapter<T> extends RecyclerView.Adapter<HealthRecordsInfoAdapter.ViewHolder> {

    /**
     * Read on every bind and every count, so a change to it shows on screen only after the adapter
     * is notified in the usual RecyclerView way.
     */
    protected List<T> list;
    private ItemClick<T> onItemClickLitener;

    HealthRecordsInfoAdapter(List<T> list) {
        this.list = list;
    }

    /**
     * Called on every bind, and its result goes straight to setText for the name column; getAnswer
     * fills the answer column the same way.
     */
    abstract String getName(T item);

    abstract String getAnswer(T item);

    public void setOnItemClickLitener(ItemClick<T> onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_records_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(getName(list.get(position)));
        holder.tvAnswer.setText(getAnswer(list.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set. The listener gets the whole list and
                // the position this row was bound at.
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(list, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAnswer;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvAnswer = view.findViewById(R.id.tv_answer);
        }
    }

    public interface ItemClick<T> {
        void onItemClick(List<T> list, int position);
    }
}
