/*
 * Binds related courses to rows showing cover, title, brief introduction and play count; it keeps
 * the caller's list and adds no click handling.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.CourseListModel;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.List;

/**
 * Courses related to a course: cover, title, short introduction and play count.
 */
public class CourseRelatedAdapter extends RecyclerView.Adapter<CourseRelatedAdapter.ViewHolder> {

    /**
     * Kept by reference; changes the caller makes appear only after the adapter is notified.
     */
    private List<CourseListModel.Data.CourseList> list;
    private Context context;

    public CourseRelatedAdapter(List<CourseListModel.Data.CourseList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the layout parameters on the XML root are not
        // applied.
        return new ViewHolder(View.inflate(context, R.layout.item_course_related, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseListModel.Data.CourseList course = list.get(position);
        GlideUtils.showImg(context, holder.imgCover, course.cover_image);
        holder.tvTitle.setText(course.title);
        holder.tvIntro.setText(course.brief_intro);
        // The play count is shown as is with 次播放 appended, e.g. 120 shows "120次播放".
        holder.tvPlaynum.setText(course.play_num + "次播放");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover;
        private TextView tvTitle;
        private TextView tvIntro;
        private TextView tvPlaynum;

        public ViewHolder(View view) {
            super(view);
            imgCover = view.findViewById(R.id.img_cover);
            tvTitle = view.findViewById(R.id.tv_title);
            tvIntro = view.findViewById(R.id.tv_intro);
            tvPlaynum = view.findViewById(R.id.tv_playnum);
        }
    }
}
