/*
 * Binds posts into cards that show the author name, view count and title. Each card also shows
 * either the post's first image, when its type contains "1", or a video thumbnail with a play icon
 * and duration. The adapter plugs into LoadMoreAdapter through the onCreateViewHolderSuper and
 * onBindViewHolderSuper hooks and reads rows through getDataList. Tapping a card opens
 * PostDetailsActivity for type "1" or VideoPlayerActivity for type "2", passing the post id and an
 * image to share.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.PostDetailsActivity;
import com.midelin.healthmanager.activity.VideoPlayerActivity;
import com.midelin.healthmanager.model.HomeRecommendModel;

public class PersonalArticleAdapter extends LoadMoreAdapter<HomeRecommendModel.Data.RecommendList> {

    private Context context;

    public PersonalArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout attributes from XML are not applied at
        // this point.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend_smallvideo, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolderSuper(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvplaynum.setText(getDataList().get(position).view_count);
        viewHolder.tvname.setText(getDataList().get(position).author_info.nick_name);
        // The image views are made visible on every bind because holders are recycled. Without
        // this, a row hidden for an empty image list would stay hidden when it is reused for
        // another post.
        viewHolder.imgvideo.setVisibility(View.VISIBLE);
        viewHolder.rl_img.setVisibility(View.VISIBLE);
        // The check uses contains, so any type string that includes "1" takes the image branch,
        // and every other type is bound as a video.
        if (getDataList().get(position).type.contains("1")) {
            viewHolder.img_play.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            // An empty img_list hides the whole image area instead of leaving a blank frame.
            if (getDataList().get(position).img_list.size()!=0){
                Glide.with(context).load(getDataList().get(position).img_list.get(0).img_url).into(viewHolder.imgvideo);
            }else {
                viewHolder.imgvideo.setVisibility(View.GONE);
                viewHolder.rl_img.setVisibility(View.GONE);
            }
        } else {
            // Video rows read video_info and video_thumbnail_img, so those fields must be present
            // for any type that does not contain "1".
            viewHolder.img_play.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(getDataList().get(position).video_info.video_time_duration);
            Glide.with(context).load(getDataList().get(position).video_thumbnail_img).into(viewHolder.imgvideo);
        }

        if (getDataList().get(position).flag_info.is_authority) {
            viewHolder.tvflag.setVisibility(View.VISIBLE);
            viewHolder.tvtitle.setText("" + getDataList().get(position).title);
        } else {
            viewHolder.tvflag.setVisibility(View.GONE);
            viewHolder.tvtitle.setText( getDataList().get(position).title);
        }
        viewHolder.tvflag.setVisibility(View.GONE);
        if (getDataList().get(position).author_info.addition_info == null||getDataList().get(position).author_info.addition_info.is_certified== null) {
            viewHolder.img_v.setVisibility(View.GONE);
        } else {//认证
            viewHolder.img_v.setVisibility(View.GONE);//认证
        }
        // The listener captures the position from bind time and reads the row again when tapped. A
        // type containing neither "1" nor "2" opens nothing.
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" is tested before "2", so a type containing both opens the post details
                // screen.
                if (getDataList().get(position).type.contains("1")) {//图文
                    Intent intent = new Intent(context, PostDetailsActivity.class);
                    intent.putExtra("id", getDataList().get(position).id);
                    // shareImg is added only when the post has at least one image.
                    if (getDataList().get(position).img_list.size()!=0){
                        intent.putExtra("shareImg",getDataList().get(position).img_list.get(0).img_url);
                    }
                    context.startActivity(intent);
                } else if (getDataList().get(position).type.contains("2")) {//视频
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoId", getDataList().get(position).id);
                    intent.putExtra("shareImg",getDataList().get(position).video_thumbnail_img);
                    context.startActivity(intent);
                }

            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvname;
        private TextView tvtitle;
        private TextView tvplaynum;
        private ImageView imgvideo;
        private TextView tvflag;
        private ImageView img_v;
        private RelativeLayout rl_item;
        private TextView tvTime;
        private ImageView img_play;
        private CardView cardView;
        private RelativeLayout rl_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvname = itemView.findViewById(R.id.tv_homevideo_name);
            tvtitle = itemView.findViewById(R.id.tv_homevideo_title);
            tvplaynum = itemView.findViewById(R.id.tv_homevideo_playnum);
            imgvideo = itemView.findViewById(R.id.img_video);
            tvflag = itemView.findViewById(R.id.tv_flag);
            img_v = itemView.findViewById(R.id.img_v);
            rl_item = itemView.findViewById(R.id.rl_item);
            tvTime = itemView.findViewById(R.id.tv_homevideo_time);
            img_play = itemView.findViewById(R.id.img_play);
            cardView = itemView.findViewById(R.id.card_view);
            rl_img = itemView.findViewById(R.id.rl_content);
        }
    }
}
