/*
 * Shows the user's camp batches, each row giving the batch name and its start and end days, and
 * opens a weekly report for a batch when its row is tapped. The list arrives through setList, and
 * until then the adapter shows no rows. A tap sends a network request for the batch's weeks with
 * the batch id and the user id from SharedPreferencesUtils. Only a successful response with at
 * least one week starts WeekReportDetailActivity, and the batch status decides which week's id is
 * sent.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.WeekReportDetailActivity;
import com.midelin.healthmanager.model.UserCampResultModel;
import com.midelin.healthmanager.model.WeekListModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class WeekReportListAdapter extends RecyclerView.Adapter<WeekReportListAdapter.WeekHolder> {

    private Context mContext;
    /**
     * Null until setList is called; getItemCount treats null and empty the same.
     */
    private List<UserCampResultModel.Data.CampList> list;

    public WeekReportListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list by reference and redraws all rows.
     */
    public void setList(List<UserCampResultModel.Data.CampList> tempList){
        this.list = tempList;
        notifyDataSetChanged();
    }

    @Override
    public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses adapter_my_prescription_item, whose prescription_name and prescription_time views
        // hold the batch name and period.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_prescription_item,null,false);
        return new WeekHolder(view);
    }

    @Override
    public void onBindViewHolder(WeekHolder holder, int position) {
        UserCampResultModel.Data.CampList listData = list.get(position);
        // A null entry leaves the texts as the recycled holder had them, and tapping it does
        // nothing.
        if (listData != null) {
            // Both ends go through TimeUtil.getDayInfo and are joined as "start 至 end".
            String startTime = TimeUtil.getDayInfo(listData.batch_info.start_time);
            String endTime = TimeUtil.getDayInfo(listData.batch_info.end_time);
            holder.time.setText(startTime + " 至 " + endTime);
            holder.name.setText(listData.batch_info.batch_name);
        }

        // The click uses listData captured at bind time, not the list as it is at click time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listData != null) {
                    requestUserWeek(listData.batch_id, listData.status);
                }
            }
        });
    }

    /**
     * Sends batch_id and user_id to Constant.WEEK_LIST_INFO asynchronously; status is final so the
     * callback can read it.
     */
    private void requestUserWeek(String batchId, final String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("batch_id", batchId);
        map.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        HttpImpl.get().url(Constant.WEEK_LIST_INFO).request(new OkHttpBaseRequest(map)).load(null).build().enqueue(new OkRequestCallback<WeekListModel>() {
            @Override
            public void onResponse(WeekListModel weekListModel) {
                // Navigation happens only when error_code is 0, data and its list are non-null and
                // the list holds at least one week; any other response leaves the screen
                // unchanged.
                if (weekListModel.getError_code() == 0) {
                    if (weekListModel.getData() != null) {
                        if (weekListModel.getData().getList() != null) {
                            if (weekListModel.getData().getList().size() > 0) {
                                int id = 0;
                                // Statuses "0", "1" and "2" pick the last week, and for a one-week
                                // list get(0) is that same week; any other status, including null,
                                // picks the first. E.g. with week ids 11, 12, 13, status "1" opens
                                // 13 and status "3" opens 11.
                                if(TextUtils.equals("0", status) || TextUtils.equals("1", status) || TextUtils.equals("2", status)){
                                    // take the last week of the batch
                                    WeekListModel.DataBean.ListBean listBean = 1==weekListModel.getData().getList().size()?weekListModel.getData().getList().get(0):weekListModel.getData().getList().get(weekListModel.getData().getList().size() - 1);
                                    id = listBean.getId();
                                }else{
                                    id = weekListModel.getData().getList().get(0).getId();
                                }
                                // The chosen id is passed as the int extra "weekId" inside a
                                // Bundle.
                                Intent intent = new Intent(mContext, WeekReportDetailActivity.class);
                                Log.e("weekId", "weekId : " + id);
                                Bundle bundle = new Bundle();
                                bundle.putInt("weekId", id);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) { }
        });
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Holds the clickable row layout and the two text views.
     */
    class WeekHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private RelativeLayout itemLayout;
        private TextView time;

        public WeekHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            name = itemView.findViewById(R.id.prescription_name);
            time = itemView.findViewById(R.id.prescription_time);
        }
    }
}
