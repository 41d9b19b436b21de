/*
 * Feeds an AdapterView such as a grid with image URLs. Each row view is an ImageView that
 * GlideUtils loads the URL into. The list is kept by reference.
 */
package com.midelin.healthmanager.patient_consultation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.ArrayList;

/**
 * The patient's illness pictures in a grid.
 */
public class PatientPictureListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> list;

    public PatientPictureListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id matches the same picture only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its image is reloaded. The layout's root is cast to
        // ImageView, so it must be one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_picture, parent, false);
        }
        GlideUtils.showImg(context, (ImageView) convertView, list.get(position));
        return convertView;
    }
}
