package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.SearchGroupModel;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部小组: the groups I am in (SEARCH_GROUP with no keyword); a tap opens the group's chat.
 */
public class AllGroupActivity extends BaseActivity {

    private final List<SearchGroupModel.Data.GroupInfo> groups = new ArrayList<>();
    private RecyclerView rvGroup;
    private TextView tvNocontent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allgroup;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("全部小组");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNocontent = findViewById(R.id.tv_nocontent);
        rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(new GroupAdapter());
        requestGroup();
    }

    private void requestGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", "");
        params.put("page", 1);
        params.put("page_size", 10000);
        HttpImpl.get(Constant.SEARCH_GROUP).bind(this).request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<SearchGroupModel>() {
                    @Override
                    public void onResponse(SearchGroupModel response) {
                        groups.clear();
                        if (response.error_code == 0 && response.data != null && response.data.list != null) {
                            groups.addAll(response.data.list);
                        }
                        rvGroup.getAdapter().notifyDataSetChanged();
                        tvNocontent.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(AllGroupActivity.this, "请检查网络连接");
                    }
                });
    }

    class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findgroup, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SearchGroupModel.Data.GroupInfo group = groups.get(position);
            ((TextView) holder.itemView.findViewById(R.id.group_title)).setText(group.name);
            ((TextView) holder.itemView.findViewById(R.id.group_msg)).setText(group.introduce);
            ((TextView) holder.itemView.findViewById(R.id.group_space)).setText(group.count + "人");
            GlideUtils.showImg(AllGroupActivity.this, (ImageView) holder.itemView.findViewById(R.id.group_icon), group.img_url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(2);
                    chatInfo.setId(group.im_group_id);
                    chatInfo.setChatName(group.name);
                    Intent intent = new Intent(AllGroupActivity.this, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.putExtra("health", "2");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }
}
