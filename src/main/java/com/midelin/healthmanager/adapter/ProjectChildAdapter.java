/*
 * Lists one timeline entry's sub-items, showing each item's text and setting the height of its
 * connecting line view. The last row gets a fixed line height; every other row gets back the
 * height read from the layout when its holder was created.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.ProjectTimeLineModel;

import java.util.List;

public class ProjectChildAdapter  extends RecyclerView.Adapter<ProjectChildAdapter.ViewHolder> {

    private List<ProjectTimeLineModel.TimeLine.ItemData> list;
    private Context context;

    public ProjectChildAdapter(List<ProjectTimeLineModel.TimeLine.ItemData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ProjectChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row gets no layout params from the parent; RecyclerView supplies
        // defaults when it adds the view.
        View view=View.inflate(parent.getContext(), R.layout.item_project_timeline_child,null);
        return new ProjectChildAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProjectChildAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).text);
        // the last item gets a taller connecting line
        if (position==list.size()-1){
            // The cast requires view_line's parent in the row layout to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)holder.viewline.getLayoutParams();
            // LayoutParams heights are raw pixels, so 108 is not scaled for screen density.
            linearParams.height = 108;
            holder.viewline.setLayoutParams(linearParams);
        } else {
            // Holders are recycled, so a holder last used for the final row would keep the 108
            // height here without this reset.
            ViewGroup.LayoutParams params = holder.viewline.getLayoutParams();
            params.height = holder.lineHeight;
            holder.viewline.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_status;
        private ImageView img_add;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_data;
        private TextView tv_unit;
        private View viewline;
        private int lineHeight;

        public ViewHolder(View view) {
            super(view);
            img_status = view.findViewById(R.id.img_status);
            img_add = view.findViewById(R.id.img_add);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_data = view.findViewById(R.id.tv_data);
            tv_unit = view.findViewById(R.id.tv_unit);
            viewline = view.findViewById(R.id.view_line);
            // Read once, before any bind changes it, so it keeps the layout's value (a pixel size,
            // or a MATCH_PARENT or WRAP_CONTENT constant).
            lineHeight = viewline.getLayoutParams().height;
        }
    }
}
