/*
 * Lists the groups returned by the group search endpoint. initView sets up the title, the back
 * button and the adapter, then fetches the list once with GET and fills the adapter from the
 * answer. The empty-text view shows whenever the list ends up empty, including when the server
 * reports an error code; a network failure only shows a toast.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.PersonalGroupAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.SearchGroupModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部小组（群聊页的“全部小组”一行）：我加入的小组（SEARCH_GROUP），点一行进入群聊。
 */
public class AllGroupActivity extends BaseActivity {

    private PersonalGroupAdapter adapter;
    private TextView tvNocontent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_content_to_group;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("全部小组");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tvNocontent = findViewById(R.id.tv_nocontent);
        RecyclerView rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalGroupAdapter(this);
        rvGroup.setAdapter(adapter);
        // Only page 1 is fetched, so the list holds at most page_size (10000) groups. A null lon
        // or lat from the store is left out of the query by HttpImpl.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", "");
        map.put("page", 1);
        map.put("page_size", 10000);
        map.put("lon", SharedPreferencesUtils.getInstance().getString("lng"));
        map.put("lat", SharedPreferencesUtils.getInstance().getString("lat"));
        // load(null) shows no dialog, and the request is not bound, so the callback still runs if
        // the activity is destroyed first.
        HttpImpl.get()
                .url(Constant.SEARCH_GROUP)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<SearchGroupModel>() {
                    @Override
                    public void onResponse(SearchGroupModel model) {
                        // Clearing first means a nonzero error_code leaves an empty list and shows
                        // the no-content text instead of stale rows.
                        adapter.getDataList().clear();
                        if (model.error_code == 0 && model.data != null && model.data.list != null) {
                            adapter.addAll(model.data.list);
                        }
                        tvNocontent.setVisibility(adapter.getDataList().isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The list and the empty text keep their previous state on a network or
                        // parse failure.
                        ToastUtils.showShort(AllGroupActivity.this, "请检查网络连接");
                    }
                });
    }
}
