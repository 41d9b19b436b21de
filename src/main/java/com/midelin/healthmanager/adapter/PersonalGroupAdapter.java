/*
 * Shows a load-more list of groups, each row giving the group's name, introduction and image, and
 * sends a tap on a row into a server check before any screen opens. checkUserJoinTeam posts the
 * group's IM id, Base64 encoded, and picks the next screen from the reply: ChatActivity for a
 * group chat, or JoinGroupActivity with the row's details. requestApplyStatus does the same
 * routing from an apply-status reply, keyed on the status code. Every network failure shows the
 * same short toast. The constructor's context loads images and starts every activity.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.ChatActivity;
import com.midelin.healthmanager.activity.JoinGroupActivity;
import com.midelin.healthmanager.model.ApplyStatusModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.SearchGroupModel;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.ToastUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;

public class PersonalGroupAdapter extends LoadMoreAdapter<SearchGroupModel.Data.GroupInfo> {

/**
 * Passed to Glide, to each Intent and to ToastUtils, so it must stay usable for as long as rows
 * can be tapped or replies can still arrive.
 */
private Context context;
    public PersonalGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the row's XML layout params for
        // the RecyclerView, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findgroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first; the instanceof check below leaves any other holder type to
        // the base class untouched.
        super.onBindViewHolderSuper(holder, position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.groupTitle.setText(getDataList().get(position).name);
            viewHolder.groupMsg.setText(getDataList().get(position).introduce);
            // Glide.into on a recycled ImageView cancels the load still pending for that view, so
            // a late image from an earlier row cannot replace this one.
            Glide.with(context).load(getDataList().get(position).img_url).into(viewHolder.img_group);
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, and the group id and name are read
                    // from the data list only when the row is tapped.
                    checkUserJoinTeam(getDataList().get(position).im_group_id,getDataList().get(position).name,position);

                }
            });

        }
    }

    /**
     * Asks the server whether the user belongs to the group, then opens chat or the join screen;
     * position is kept so the join screen can read the rest of the row.
     */
    private void checkUserJoinTeam(String groupId,String groupName,int position) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the group id is sent, Base64 encoded under the key team_id.
        params.put("team_id", Base64Object.stringToBase64(groupId));
        HttpImpl.postParams()
                .url(Constant.CHECK_USER_JOIN_TEAM)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel response) {
                        // Chat opens only when error_code is 0 and data is non-null; error_code 0
                        // with null data, or any code other than 1003, opens nothing.
                        if (response.error_code==0&&response.data!=null){
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(2);
                            chatInfo.setId(groupId);
                            chatInfo.setChatName(groupName);
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo); //传入ChatInfo
                            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
                            // start an activity; this intent sets it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("health","2");
                            context.startActivity(intent);
                        }else if (response.error_code==1003){
                            // Every join-screen extra is read from the data list when the reply
                            // arrives, using the position captured at the tap.
                            Intent intent = new Intent(context, JoinGroupActivity.class);
                            intent.putExtra("flag", 1);
                            intent.putExtra("groupName", getDataList().get(position).name);
                            intent.putExtra("groupFaceUrl", getDataList().get(position).img_url);
                            intent.putExtra("intro", getDataList().get(position).introduce);
                            intent.putExtra("isJoined", getDataList().get(position).is_joined);
                            intent.putExtra("is_approval", getDataList().get(position).join_option);
                            intent.putExtra("groupId", getDataList().get(position).im_group_id);
                            intent.putExtra("is_diabetes", getDataList().get(position).flag_info.is_diabetes);
                            intent.putExtra("place_poi", getDataList().get(position).place_poi);
                            intent.putExtra("count", getDataList().get(position).count);
                            intent.putExtra("distance", getDataList().get(position).distance);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Covers any request failure; nothing is retried and no screen opens.
                        ToastUtils.showShort(context,"请检查网络连接");
                    }
                });
    }
    /**
     * Posts the group id, Base64 encoded, with operatorId unencoded, and routes on data.status: 4
     * and 6 open the group chat in the same way, and any other status opens the join screen.
     */
    private void requestApplyStatus(String groupId,String operatorId,String name, int position){
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", Base64Object.stringToBase64(groupId));
        params.put("operator_id", operatorId);
        HttpImpl.postParams()
                .url(Constant.APPLY_STATUS)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<ApplyStatusModel>() {
                    @Override
                    public void onResponse(ApplyStatusModel response) {
                        // When error_code is 0 but data is null, neither branch runs and nothing
                        // opens.
                        if (response.error_code==0&&response.data!=null){
                            if (response.data.status==4){
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(2);
                                chatInfo.setId(groupId);
                                chatInfo.setChatName(name);
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("health","2");
                                intent.putExtra("chatInfo", chatInfo); //传入ChatInfo
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }else if (response.data.status==6){
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(2);
                                chatInfo.setId(groupId);
                                chatInfo.setChatName(name);
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("health","2");
                                intent.putExtra("chatInfo", chatInfo); //传入ChatInfo
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, JoinGroupActivity.class);
                                intent.putExtra("flag", 1);
                                intent.putExtra("groupName", getDataList().get(position).name);
                                intent.putExtra("groupFaceUrl", getDataList().get(position).img_url);
                                intent.putExtra("intro", getDataList().get(position).introduce);
                                intent.putExtra("isJoined", getDataList().get(position).is_joined);
                                intent.putExtra("is_approval", getDataList().get(position).join_option);
                                intent.putExtra("groupId", getDataList().get(position).im_group_id);
                                intent.putExtra("is_diabetes", getDataList().get(position).flag_info.is_diabetes);
                                intent.putExtra("place_poi", getDataList().get(position).place_poi);
                                intent.putExtra("count", getDataList().get(position).count);
                                intent.putExtra("distance", getDataList().get(position).distance);
                                context.startActivity(intent);
                            }
                        }else if (response.error_code==1003){
                            Intent intent = new Intent(context, JoinGroupActivity.class);
                            intent.putExtra("flag", 1);
                            intent.putExtra("groupName", getDataList().get(position).name);
                            intent.putExtra("groupFaceUrl", getDataList().get(position).img_url);
                            intent.putExtra("intro", getDataList().get(position).introduce);
                            intent.putExtra("isJoined", getDataList().get(position).is_joined);
                            intent.putExtra("is_approval", getDataList().get(position).join_option);
                            intent.putExtra("groupId", getDataList().get(position).im_group_id);
                            intent.putExtra("is_diabetes", getDataList().get(position).flag_info.is_diabetes);
                            intent.putExtra("place_poi", getDataList().get(position).place_poi);
                            intent.putExtra("count", getDataList().get(position).count);
                            intent.putExtra("distance", getDataList().get(position).distance);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(context,"请检查网络连接");
                    }
                });
    }

    /**
     * Looks up the row's views once per inflated item, so a bind only sets their values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_group;
        TextView groupTitle;
        TextView groupMsg;
        TextView groupSpace;
        RelativeLayout rlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            img_group = itemView.findViewById(R.id.group_icon);
            groupTitle = itemView.findViewById(R.id.group_title);
            groupMsg = itemView.findViewById(R.id.group_msg);
            groupSpace = itemView.findViewById(R.id.group_space);
            rlItem=itemView.findViewById(R.id.rl_item);
        }
    }
}
