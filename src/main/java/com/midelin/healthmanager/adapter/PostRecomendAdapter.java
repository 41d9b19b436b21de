/*
 * Inflates item_recommend_smallvideo rows and looks up the video image, a second image and the
 * text views in a holder, without setting any value on them.
 */
package com.midelin.healthmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;

public class PostRecomendAdapter extends RecyclerView.Adapter<PostRecomendAdapter.ViewHolder> {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_smallvideo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A count of 0 makes the RecyclerView show no rows, so it never calls onCreateViewHolder
        // or onBindViewHolder.
        return 0;
    }


    /**
     * Lookups happen once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_video;
        private ImageView img_v;
        private TextView tv_name;
        private TextView tv_looknum;
        private TextView tv_title;
        private TextView tv_flag;

        public ViewHolder(View view) {
            super(view);
            img_video = view.findViewById(R.id.img_video);
            img_v = view.findViewById(R.id.img_v);
            tv_name = view.findViewById(R.id.tv_name);
            tv_looknum = view.findViewById(R.id.tv_looknum);
            tv_title = view.findViewById(R.id.tv_title);
            tv_flag = view.findViewById(R.id.tv_flag);
        }
    }

}
