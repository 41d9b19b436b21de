/*
 * Binds a course's videos, one row each with cover, name and length in seconds, and reports taps
 * to an optional listener with the tapped video and its current position.
 */
package com.midelin.healthmanager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.MultiCourseDetailModel;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.List;

/**
 * The videos of a course in a row: cover, name and length; a tap goes to the listener.
 */
public class CourseContentAdapter extends RecyclerView.Adapter<CourseContentAdapter.ViewHolder> {

    private List<MultiCourseDetailModel.CourseVideoInfo> list;
    private OnItemClickListener listener;

    public CourseContentAdapter(List<MultiCourseDetailModel.CourseVideoInfo> list) {
        this.list = list;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the layout parameters on the XML root are not
        // applied.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_course_content, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MultiCourseDetailModel.CourseVideoInfo info = list.get(position);
        GlideUtils.showImg(holder.itemView.getContext(), holder.imgCover, info.bgUrl);
        holder.tvName.setText(info.videoName);
        // The length is the raw second count with 秒 appended, e.g. 90 shows as "90秒" without
        // conversion to minutes.
        holder.tvTime.setText(info.videoSecondNum + "秒");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListener is called.
                if (listener != null) {
                    // The video is the one captured at bind time, while the position is the
                    // holder's position at tap time.
                    listener.onItemClick(info, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MultiCourseDetailModel.CourseVideoInfo info, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover;
        private TextView tvName;
        private TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            imgCover = view.findViewById(R.id.img_cover);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
