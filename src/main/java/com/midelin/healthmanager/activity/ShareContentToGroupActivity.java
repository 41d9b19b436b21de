/*
 * Lists the signed-in user's groups and shares the content described by this activity's intent
 * extras into a tapped group. requestGroup fetches the list once, in initView, into groups, which
 * GroupAdapter shows. Tapping a row calls share with that group, which builds a ShareToGroupDialog
 * from the extras and the group's IM id and image. The activity finishes only when the dialog
 * reports OK.
 */
package com.midelin.healthmanager.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ShareToGroupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享到小组: lists my groups (PERSONAL_GROUP with my uid); a tap asks in ShareToGroupDialog and
 * sends the shared content (extras of ShareDialog) to that group as a card.
 */
public class ShareContentToGroupActivity extends BaseActivity {

    /**
     * Filled only by requestGroup's response handler; the adapter reads it directly.
     */
    private final List<SearchGroupModel.Data.GroupInfo> groups = new ArrayList<>();
    private RecyclerView rvGroup;
    private TextView tvNocontent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_content_to_group;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("分享到小组");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvNocontent = findViewById(R.id.tv_nocontent);
        rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(new GroupAdapter());
        requestGroup();
    }

    private void requestGroup() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        map.put("page", 1);
        // Page 1 with a page size of 10000 asks for the whole list in a single request; no further
        // pages are ever fetched.
        map.put("page_size", 10000);
        // Location is passed as the strings stored under "lng" and "lat", whatever they hold at
        // the time.
        map.put("lon", SharedPreferencesUtils.getInstance().getString("lng"));
        map.put("lat", SharedPreferencesUtils.getInstance().getString("lat"));
        HttpImpl.get()
                .url(Constant.PERSONAL_GROUP)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<SearchGroupModel>() {
                    @Override
                    public void onResponse(SearchGroupModel model) {
                        groups.clear();
                        // A non-zero error_code or a missing data or list leaves groups empty,
                        // which then shows the no-content text, the same as for a user with no
                        // groups.
                        if (model.error_code == 0 && model.data != null && model.data.list != null) {
                            groups.addAll(model.data.list);
                        }
                        tvNocontent.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                        rvGroup.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A network failure only shows a toast; groups and the no-content state
                        // keep whatever they held.
                        ToastUtils.showShort(ShareContentToGroupActivity.this, "网络错误");
                    }
                });
    }

    private void share(SearchGroupModel.Data.GroupInfo group) {
        String type = getIntent().getStringExtra("type");
        ShareToGroupDialog dialog;
        // Type "7" takes the video constructor, fed with the video extras (duration, size, id,
        // author). Every other type, including a missing one, takes the general constructor with
        // title, image, id, ctype and isUseGuideMain. Both constructors receive the target group's
        // IM id and image.
        if ("7".equals(type)) {
            dialog = new ShareToGroupDialog(this, getIntent().getStringExtra("videoTimeDuration"), getIntent().getStringExtra("authNickName"),
                    getIntent().getStringExtra("authAvatar"), getIntent().getStringExtra("title"), getIntent().getStringExtra("nickName"),
                    getIntent().getStringExtra("imageUrl"), type, group.im_group_id, getIntent().getStringExtra("videoImageWidth"),
                    getIntent().getStringExtra("videoImageHeight"), getIntent().getStringExtra("videoId"), group.img_url, R.style.MyDialog);
        } else {
            dialog = new ShareToGroupDialog(this, R.style.MyDialog, group.img_url, group.name, group.im_group_id, type,
                    getIntent().getStringExtra("title"), getIntent().getStringExtra("img_url"), getIntent().getStringExtra("id"),
                    getIntent().getStringExtra("ctype"), getIntent().getBooleanExtra("isUseGuideMain", false));
        }
        // Only OK finishes the screen; sendFail and startSend are empty, so the group list stays
        // open after a failed send.
        dialog.setOnButtonClickListener(new ShareToGroupDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                finish();
            }

            @Override
            public void sendFail() {
            }

            @Override
            public void startSend() {
            }
        });
        dialog.show();
    }

    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findgroup, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SearchGroupModel.Data.GroupInfo group = groups.get(position);
            holder.groupTitle.setText(group.name);
            holder.groupMsg.setText(group.introduce);
            // The member count is shown with the 人 suffix, so a count of 12 becomes "12人".
            holder.groupSpace.setText(group.count + "人");
            GlideUtils.showImg(ShareContentToGroupActivity.this, holder.groupIcon, group.img_url);
            // The click captures the bound group object itself and passes it to share.
            holder.itemView.setOnClickListener(v -> share(group));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        /**
         * Holds the four views of item_findgroup, looked up once for each created row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView groupIcon;
            TextView groupTitle;
            TextView groupMsg;
            TextView groupSpace;

            ViewHolder(View view) {
                super(view);
                groupIcon = view.findViewById(R.id.group_icon);
                groupTitle = view.findViewById(R.id.group_title);
                groupMsg = view.findViewById(R.id.group_msg);
                groupSpace = view.findViewById(R.id.group_space);
            }
        }
    }
}
