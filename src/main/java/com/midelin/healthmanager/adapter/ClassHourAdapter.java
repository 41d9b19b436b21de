/*
 * Lists a course's lessons with numbered titles, highlighting the one whose isplay flag is set.
 * The adapter and its caller share the lesson objects. A tap clears isplay on every lesson in the
 * list, sets it on the tapped one and redraws, then passes the whole list and the index to the
 * listener.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.ClassHourModel;

import java.util.List;

/**
 * A course's lessons, the first visibleCount of them. The lesson that plays (isplay) is marked; a
 * tap moves the mark to that lesson and hands it to the listener, which plays it.
 */
public class ClassHourAdapter extends RecyclerView.Adapter<ClassHourAdapter.ViewHolder> {

    private List<ClassHourModel.Data.ClassHourList> list;
    private Context context;
    /**
     * Cap on how many lessons are shown; getItemCount uses the smaller of this and the list size.
     */
    private int visibleCount;
    private OnItemClickLitener onItemClickLitener;

    public ClassHourAdapter(List<ClassHourModel.Data.ClassHourList> list, Context context, int visibleCount) {
        this.list = list;
        this.context = context;
        this.visibleCount = visibleCount;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_classhour, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassHourModel.Data.ClassHourList lesson = list.get(position);
        // Numbering starts at 1, so the lesson at position 0 shows as "1. " followed by its title.
        holder.tvTitle.setText((position + 1) + ". " + lesson.title);
        holder.tvTitle.setTextColor(Color.parseColor(lesson.isplay ? "#FA6400" : "#2d2d2d"));
        holder.tvPlaying.setVisibility(lesson.isplay ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even moving the playing mark.
                if (onItemClickLitener == null) {
                    return;
                }
                // The holder's adapter position is read at tap time rather than the position
                // captured at bind time.
                int tapped = holder.getAdapterPosition();
                for (ClassHourModel.Data.ClassHourList item : list) {
                    item.isplay = false;
                }
                list.get(tapped).isplay = true;
                // A full refresh is needed because both the previously marked row and the newly
                // marked row change.
                notifyDataSetChanged();
                onItemClickLitener.onItemClick(list, tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.min(visibleCount, list.size());
    }

    public interface OnItemClickLitener {
        void onItemClick(List<ClassHourModel.Data.ClassHourList> data, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvPlaying;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPlaying = view.findViewById(R.id.tv_playing);
        }
    }
}
