/*
 * Shows a list of image thumbnails loaded with Glide, with wider outer margins on the first and
 * last cells, and opens a full-image viewer when one is tapped. The item count comes from the
 * full-size list, while each cell loads the thumbnail at the same index, so the two lists must
 * line up index for index. A tap passes the whole full-size list and the tapped index to
 * ViewMultipleGraphsActivity.
 */
package com.midelin.healthmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.ViewMultipleGraphsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCardImAdapter extends RecyclerView.Adapter<MyCardImAdapter.ViewHolder> {


    /**
     * Full-size image paths: their size is the item count, and the whole list goes to the viewer
     * on every tap.
     */
    private ArrayList<String> photoList;
    /**
     * Thumbnail paths read by position during binding; the last index of this list decides which
     * cell gets the right-edge margin.
     */
    private List<String> thumbnailList;
    private Context mContext;

    public MyCardImAdapter(ArrayList<String> gridPics, List<String> GridPicsThumbnail, Context context) {
        this.photoList = gridPics;
        this.thumbnailList = GridPicsThumbnail;
        this.mContext = context;
    }

    @Override
    public MyCardImAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout attributes from XML are not applied at
        // this point.
        View view = View.inflate(viewGroup.getContext(), R.layout.card_showimage_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCardImAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        // One default drawable covers the loading state, a null path and a failed load, so a
        // recycled cell never keeps showing the previous row's bitmap.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.iv_clockin_defult)
                .fallback(R.drawable.iv_clockin_defult)
                .error(R.drawable.iv_clockin_defult);
        Glide.with(mContext)
                .asBitmap()
                .load(thumbnailList.get(position))
                .apply(options)
                .into(viewHolder.show_image);

        // Margins are reapplied on every bind because holders are recycled, and the values are
        // pixels. With a single item the position-0 branch wins, giving 50 left and 0 right; with
        // three items the left/right pairs are 50/0, 10/0 and 10/50.
        if (position == 0) {
            //左
            setMargins(viewHolder.show_image, 50, 0, 0, 0);
        } else if (position == (thumbnailList.size() - 1)) {
            //右
            setMargins(viewHolder.show_image, 10, 0, 50, 0);
        } else {
            //中
            setMargins(viewHolder.show_image, 10, 0, 0, 0);
        }
        viewHolder.show_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when the row was bound; type 2 and isDelete "0"
                // are fixed values sent with every tap.
                Intent it = new Intent(mContext, ViewMultipleGraphsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("img_list", photoList);
                mBundle.putInt("position", position);
                mBundle.putInt("type", 2);
                mBundle.putString("isDelete","0");
                it.putExtras(mBundle);
                mContext.startActivity(it);
            }
        });

    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Changes margins only when the view's layout params support them, and otherwise does nothing;
     * requestLayout makes the new margins take effect.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView show_image;

        public ViewHolder(View itemView) {
            super(itemView);
            show_image = itemView.findViewById(R.id.showImage);

        }
    }
}
