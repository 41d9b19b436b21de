/*
 * Stand-in for the app's TUIKit adapter of a consultation card's photos (com.tencent.qcloud.tim.uikit,
 * not served): one square picture per photo URL, in the card's three-column grid.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.consultation;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.List;

public class ConsultationImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> photos;
    private final String inquiryId;

    public ConsultationImageAdapter(List<String> photos, String inquiryId) {
        this.photos = photos;
        this.inquiryId = inquiryId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int side = ScreenUtil.dp2px(parent.getContext(), 70);
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(photos.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
