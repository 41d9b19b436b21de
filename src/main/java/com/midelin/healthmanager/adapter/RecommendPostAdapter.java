/*
 * Shows a scrolling list of recommended entries, each either a picture post or a video, with play
 * count, author nickname, title and a cover image loaded through Glide. onBindViewHolder reads
 * each entry's type string to choose between the post and video layouts. It also sets a click
 * listener that starts the matching detail screen with the entry's id. The constructor flag
 * matters only when it is 0, in which case the divider under the final row is hidden.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.PostDetailsActivity;
import com.midelin.healthmanager.activity.VideoPlayerActivity;
import com.midelin.healthmanager.model.HomeRecommendModel;

import java.util.List;

public class RecommendPostAdapter extends RecyclerView.Adapter<RecommendPostAdapter.ViewHolder>{
    private Context context;
    private List<HomeRecommendModel.Data.RecommendList> list;
    /**
     * Layout mode given by the caller; only the value 0 is tested, and only to control the divider
     * line.
     */
    private int flag;

    public RecommendPostAdapter(List<HomeRecommendModel.Data.RecommendList> list, Context context, int flag){
        this.list = list;
        this.context = context;
        this.flag = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_recommend_smallvideo, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvplaynum.setText(list.get(position).view_count);
        holder.tvname.setText(list.get(position).author_info.nick_name);
        // With flag 0 the last row hides the divider and every other row shows it; both branches
        // are needed because holders are recycled, e.g. with 10 entries a holder that bound row 9
        // hides the line and must show it again when rebound to row 3.
        if(flag == 0){
            if(position == list.size()-1){
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        // Type is matched by substring and "1" is tested first, so a type containing both digits
        // is treated as a post; posts show their first image when they have any and otherwise hide
        // the whole content block.
        if(list.get(position).type.contains("1")){//帖子
            if(list.get(position).img_list.size() != 0){
                holder.rl_content.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).img_list.get(0).img_url).into(holder.imgvideo);
            }else{
                holder.rl_content.setVisibility(View.GONE);
            }
            holder.img_play.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        }else if(list.get(position).type.contains("2")){
            holder.rl_content.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).video_thumbnail_img).into(holder.imgvideo);
            holder.tvTime.setText(list.get(position).video_info.video_time_duration);
            holder.img_play.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
        }

        // Authority entries show the flag label and others hide it; the title is set in both
        // branches.
        if(list.get(position).flag_info.is_authority){
            holder.tvflag.setVisibility(View.VISIBLE);
            holder.tvtitle.setText(""+list.get(position).title);
        }else{
            holder.tvflag.setVisibility(View.GONE);
            holder.tvtitle.setText(list.get(position).title);
        }
        holder.tvflag.setVisibility(View.GONE);
        // The listener looks the entry up again with the bound position; posts open
        // PostDetailsActivity with extra "id", videos open VideoPlayerActivity with extra
        // "videoId", and any other type does nothing.
        holder.rl_item.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               if(list.get(position).type.contains("1")){
                   Intent intent = new Intent(context, PostDetailsActivity.class);
                   intent.putExtra("id", list.get(position).id);
                   context.startActivity(intent);
               }else if(list.get(position).type.contains("2")){
                   Intent intent = new Intent(context, VideoPlayerActivity.class);
                   intent.putExtra("videoId", list.get(position).id);
                   context.startActivity(intent);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each row view once per inflated layout so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_item;
        private TextView tvname;
        private TextView tvtitle;
        private TextView tvplaynum;
        private ImageView imgvideo;
        private TextView tvflag;
        private TextView tvTime;
        private ImageView img_v;
        private ImageView img_play;
        private RelativeLayout rl_content;
        private View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvname = (TextView)itemView.findViewById(R.id.tv_homevideo_name);
            tvtitle = (TextView)itemView.findViewById(R.id.tv_homevideo_title);
            tvplaynum = (TextView)itemView.findViewById(R.id.tv_homevideo_playnum);
            imgvideo = (ImageView)itemView.findViewById(R.id.img_video);
            tvflag = (TextView)itemView.findViewById(R.id.tv_flag);
            img_v =(ImageView)itemView.findViewById(R.id.img_v);
            rl_item = (RelativeLayout)itemView.findViewById(R.id.rl_item);
            tvTime = (TextView)itemView.findViewById(R.id.tv_homevideo_time);
            img_play = (ImageView)itemView.findViewById(R.id.img_play);
            rl_content = (RelativeLayout)itemView.findViewById(R.id.rl_content);
            line = (View)itemView.findViewById(R.id.line);
        }
    }


}
