/*
 * Shows a list of groups; each row loads the group image through GlideUtils and shows its name and
 * introduction, with no click handling.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.FindGroupModel;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.List;

/**
 * The groups of a course: picture, name and introduction.
 */
public class CourseDetailsGroupAdapter extends RecyclerView.Adapter<CourseDetailsGroupAdapter.ViewHolder> {

    /**
     * Kept by reference; changes the caller makes to this list appear only after the adapter is
     * notified.
     */
    private List<FindGroupModel.Data.GroupInfo> list;
    private Context context;

    public CourseDetailsGroupAdapter(List<FindGroupModel.Data.GroupInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the layout parameters on the XML root are not
        // applied.
        return new ViewHolder(View.inflate(context, R.layout.item_course_group, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FindGroupModel.Data.GroupInfo group = list.get(position);
        GlideUtils.showImg(context, holder.imgHead, group.img_url);
        holder.tvName.setText(group.name);
        holder.tvIntro.setText(group.introduce);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHead;
        private TextView tvName;
            private TextView tvIntro;

        public ViewHolder(View view) {
            super(view);
            imgHead = view.findViewById(R.id.img_head);
            tvName = view.findViewById(R.id.tv_name);
            tvIntro = view.findViewById(R.id.tv_intro);
        }
    }
}
