/*
 * Shows the sub-items of one prescription section. Each row sets a title and text and shows a
 * picture only when the item has an image address.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.MyPrescriptionDetailModel;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.List;

/**
 * The items of one section of a health prescription: title, text and picture.
 */
public class HealthDetailAdapter extends RecyclerView.Adapter<HealthDetailAdapter.DetailHolder> {

    private final Context context;
    private final List<MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean.SubsBean> list;

    public HealthDetailAdapter(Context context, List<MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean.SubsBean> list, String batchId, String userId) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(context).inflate(R.layout.adapter_health_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean.SubsBean sub = list.get(position);
        holder.title.setText(sub.title);
        holder.info.setText(sub.info);
        // An empty or null img hides the picture and skips loading it; visibility is set on every
        // bind because rows are recycled and may carry the last item's state.
        holder.image.setVisibility(TextUtils.isEmpty(sub.img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(sub.img)) {
            GlideUtils.showImg(context, holder.image, sub.img);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the adapter can be built before the section data
        // exists.
        return list == null ? 0 : list.size();
    }

    /**
     * Static so the holder keeps no reference to the adapter; it only caches the three views of a
     * row.
     */
    static class DetailHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final ImageView image;

        DetailHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.health_detail_title);
            info = itemView.findViewById(R.id.health_detail_info);
            image = itemView.findViewById(R.id.health_detail_img);
        }
    }
}
