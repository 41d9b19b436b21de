/*
 * Shows the user's weekly report list by requesting batch records from the server and passing the
 * named ones to WeekReportListAdapter. initView attaches an empty adapter first, then starts one
 * asynchronous request. Its callback either fills the adapter or replaces the list with an empty
 * image. Entries that are null or have a null batch name are dropped before they reach the
 * adapter.
 */
package com.midelin.healthmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.WeekReportListAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.UserCampResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 用户周报列表
 */
public class WeekReportListActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.img_empty_list)
    ImageView imgEmptyList;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Created once in initView and refilled through setList; the RecyclerView keeps this same
     * instance.
     */
    private WeekReportListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_week_report_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的健康周报");
        // The adapter is attached before the request, so the list is already in place, though
        // empty, when the response arrives.
        adapter = new WeekReportListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        requestWeekReportList();
    }

    private void requestWeekReportList() {
        Map<String,Object> maps = new HashMap<>();
        // The page size of 10000 is sent as a string, so one request is meant to return every
        // batch.
        maps.put("pagesize","10000");
        HttpImpl.get()
                .url(Constant.GET_BATCH_LIST)
                .request(new OkHttpBaseRequest(maps))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<UserCampResultModel>() {
                    @Override
                    public void onResponse(UserCampResultModel userCampResultModel) {
                        // With a non-zero error_code or null data nothing changes, so the screen
                        // keeps the empty adapter and shows no empty image.
                        if (userCampResultModel.error_code == 0 && userCampResultModel.data != null){
                            if (userCampResultModel.data.list != null && userCampResultModel.data.list.size() > 0){
                                List<UserCampResultModel.Data.CampList> list = new ArrayList<>();
                                for (int i = 0;i < userCampResultModel.data.list.size();i++){
                                    // Example: entries [A, null, C], where C.batch_info.batch_name
                                    // is null, produce a list holding only A.
                                    if (userCampResultModel.data.list.get(i) != null && userCampResultModel.data.list.get(i).batch_info.batch_name != null){
                                        list.add(userCampResultModel.data.list.get(i));
                                    }
                                }
                                // If every entry is filtered out, an empty list is set and the
                                // empty image is shown.
                                adapter.setList(list);
                                if (list.isEmpty()){
                                    imgEmptyList.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else {
                                // A null or empty server list shows the empty image in place of
                                // the RecyclerView.
                                imgEmptyList.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request looks the same as an empty list, with no separate error
                        // message.
                        imgEmptyList.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }
}
