/*
 * Loads one weekly health report and lists its sections, one row per section with its dated
 * values. With a "weekId" extra it uses the logged-in uid and fetches that week directly.
 * Otherwise it reads member extras, fetches the batch's week list, picks a week by status and then
 * fetches that report. Both requests send the shared userId, and report results go into sections,
 * which SectionAdapter reads. Any error or empty result swaps the list for the empty image.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.WeekListModel;
import com.midelin.healthmanager.model.WeekReportDetailModel;
import com.midelin.healthmanager.model.WeekReportListModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description 健康周报详情
 * 我的周报列表传 int weekId；训练营成员列表传 user_id、batchId、batchName、startTime、endTime、userRealName、
 * userNickName、status，没有 weekId，和周报列表一样按 status 取这一批次的最后一周或第一周
 */
public class WeekReportDetailActivity extends BaseActivity {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.ll_back1)
    LinearLayout llBack;
    @BindView(R.id.scrollView)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty_list)
    ImageView emptyView;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.ll_back)
    LinearLayout llBackLef;
    @BindView(R.id.tv_title)
    TextView tvTitleCenter;
    @BindView(R.id.user_real_name_tv)
    TextView titleRealNameTv;
    @BindView(R.id.user_nick_name_tv)
    TextView titleNickNameTv;

    /**
     * Set in initView before either request starts, and sent as user_id by both of them.
     */
    private String userId;
    /**
     * Shared by the report callback, which refills it, and the adapter, which reads it by
     * position.
     */
    private final List<WeekReportListModel.OneLineDataBean> sections = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_week_report_detail;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any request, so the callback can always call
        // notifyDataSetChanged on it.
        recyclerView.setAdapter(new SectionAdapter());
        // The own-report path hides the member header and keeps the centre title bar. If there are
        // no extras at all, neither branch runs and no request is made.
        if (bundle != null && bundle.containsKey("weekId")) {
            titleLayout.setVisibility(View.GONE);
            tvTitleCenter.setText("健康周报");
            userId = SharedPreferencesUtils.getInstance().getString("uid");
            requestWeekReport(bundle.getInt("weekId"));
        } else if (bundle != null) {
            titleBar.setVisibility(View.GONE);
            titleRealNameTv.setText(bundle.getString("userRealName"));
            titleNickNameTv.setText(bundle.getString("userNickName"));
            userId = bundle.getString("user_id");
            requestWeek(bundle.getString("batchId"), bundle.getString("status"));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back1:
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 成员的周列表：status 为 "0"/"1"/"2" 取最后一周，否则取第一周
     */
    private void requestWeek(String batchId, final String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("batch_id", batchId);
        map.put("user_id", userId);
        HttpImpl.get().url(Constant.WEEK_LIST_INFO).request(new OkHttpBaseRequest(map)).load(null).build().enqueue(new OkRequestCallback<WeekListModel>() {
            @Override
            public void onResponse(WeekListModel model) {
                // A null or empty week list is handled like an error.
                if (model.getError_code() == 0 && model.getData() != null && model.getData().getList() != null
                        && model.getData().getList().size() > 0) {
                    List<WeekListModel.DataBean.ListBean> weeks = model.getData().getList();
                    // TextUtils.equals accepts null. For example, with 4 weeks, status "1" picks
                    // index 3 and status "3" or null picks index 0.
                    boolean last = TextUtils.equals("0", status) || TextUtils.equals("1", status) || TextUtils.equals("2", status);
                    requestWeekReport(weeks.get(last ? weeks.size() - 1 : 0).getId());
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Exception e) {
                showEmpty();
            }
        });
    }

    private void requestWeekReport(int weekId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("week_id", weekId);
        map.put("user_id", userId);
        HttpImpl.get().url(Constant.WEEK_REPORT_DETAIL).request(new OkHttpBaseRequest(map)).load(null).build().enqueue(new OkRequestCallback<WeekReportDetailModel>() {
            @Override
            public void onResponse(WeekReportDetailModel model) {
                // Cleared before any checks, so a failed response cannot leave old rows behind.
                sections.clear();
                if (model.error_code == 0 && model.data != null && model.data.getData() != null) {
                    // titleLayout is gone only on the weekId path, so only that path puts the
                    // report's name in the centre title.
                    if (titleLayout.getVisibility() == View.GONE) {
                        tvTitleCenter.setText(model.data.getName());
                    }
                    // Flattens the lines of every report into one list in order, and skips reports
                    // whose line list is null.
                    for (WeekReportListModel report : model.data.getData()) {
                        if (report.getOneLineDataBeans() != null) {
                            sections.addAll(report.getOneLineDataBeans());
                        }
                    }
                }
                if (sections.isEmpty()) {
                    showEmpty();
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                showEmpty();
            }
        });
    }

    /**
     * Nothing makes the list visible again, so once this runs the screen stays empty.
     */
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 每段一行：段名和每天的值
     */
    private class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {

        @NonNull
        @Override
        public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_report_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
            WeekReportListModel.OneLineDataBean section = sections.get(position);
            holder.name.setText(section.getText());
            StringBuilder points = new StringBuilder();
            if (section.getList() != null) {
                for (WeekReportListModel.OneLineDataBean.ListBean point : section.getList()) {
                    // A newline goes before every point except the first, so each point shows as
                    // one "date  value" line.
                    points.append(points.length() > 0 ? "\n" : "").append(point.getDate()).append("  ").append(point.getValue());
                }
            }
            holder.values.setText(points);
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        class SectionHolder extends RecyclerView.ViewHolder {
            private final TextView name;
            private final TextView values;

            SectionHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                values = itemView.findViewById(R.id.tv_values);
            }
        }
    }
}
