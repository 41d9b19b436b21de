/*
 * Shows a list of image URLs in a RecyclerView, one image view per URL, each loaded with
 * GlideUtils.
 */
package com.midelin.healthmanager.patient_consultation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.ArrayList;

/**
 * The order's illness pictures in the detail's grid.
 */
public class PatientImageAdapter extends RecyclerView.Adapter<PatientImageAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so changes to it show once the caller
     * notifies the adapter. It must not be null, since getItemCount reads its size.
     */
    private final ArrayList<String> list;

    public PatientImageAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be an ImageView, as it is cast directly and used as the
        // holder's image.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_patient_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.showImg(context, holder.image, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
