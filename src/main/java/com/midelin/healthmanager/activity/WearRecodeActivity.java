/*
 * Shows a list of blood glucose meter wear records fetched from the server, and opens a detail
 * screen when a record is tapped. initView sets up a vertical RecyclerView and starts one
 * asynchronous request. The callback replaces the activity's list field and attaches a new
 * MyAdapter, which reads that same field on every bind, so the field and the adapter must stay in
 * step. Each row shows a device name, first and last upload times, and a wear marker that depends
 * on a stored flag. An empty-state layout appears when the server answer is unsuccessful or has no
 * records, while a failed request only shows a toast.
 */
package com.midelin.healthmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseNoStatusBarActivity;
import com.midelin.healthmanager.model.UserBindRecodeModel;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StatusBarUtil;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WearRecodeActivity extends BaseNoStatusBarActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.ll_nolist)
    LinearLayout llNolist;
    /**
     * Backing data for MyAdapter. Each successful response replaces it rather than adding to it.
     * It starts empty, so getItemCount returns 0 before the response arrives.
     */
    private List<UserBindRecodeModel.Data.BindList> list = new ArrayList<>();
    @Override
    public Resources getResources() { //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A fresh Configuration reset by setToDefaults has a font scale of 1. updateConfiguration
        // applies it to the shared Resources on every call, so scaled text sizes ignore the system
        // font-size setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wear_recode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back-click handler to this activity's views; the
        // fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    /**
     * Requests page 1 with a page size of 1000, so one call is meant to cover the whole history
     * and records past the first 1000 are not fetched. The callback, not this method, updates the
     * views.
     */
    private void getWearRecode() {
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("page",1);
        maps.put("page_size",1000);
        HttpImpl.get()
                .url(Constant.USER_BIND_RECDOE)
                .request(new OkHttpBaseRequest(maps))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<UserBindRecodeModel>() {
                    @Override
                    public void onResponse(UserBindRecodeModel userBindRecodeModel) {
                        if (userBindRecodeModel.error_code == 0 && userBindRecodeModel.data != null){
                            // The old list is cleared before the field is pointed at the server's
                            // list. A new adapter is then set, so RecyclerView reloads every row
                            // from the new field value.
                            list.clear();
                            list = userBindRecodeModel.data.list;
                            rvDevices.setAdapter(new MyAdapter());
                            llNolist.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }else {
                            // The empty view appears for a non-zero error_code, null data or an
                            // empty list.
                            llNolist.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request leaves the list and the empty-state layout as they were
                        // and only shows a short toast.
                        ToastUtils.showShort(WearRecodeActivity.this, "请检查网络连接");
                    }
                });
    }
    /**
     * Sets the light status-bar style and the title, and gives the RecyclerView a vertical layout
     * manager before any adapter exists, then starts the request. It uses the bound views, so it
     * needs ButterKnife binding to have run first.
     */
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow());
        tvTitle.setText("血糖仪佩戴记录");
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        rvDevices.setLayoutManager(linearLayoutManager);
        getWearRecode();
    }

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(parent.getContext(), R.layout.item_wear_recode, null);
            return new ViewHolder(inflate);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The wear marker can show only on row 0, and only when the stored int "iswear" is 0.
            // For example, with iswear 0 and three records, row 0 shows it and rows 1 and 2 hide
            // it; any other iswear value hides it on every row. INVISIBLE keeps the icon's space
            // in the layout.
            if (SharedPreferencesUtils.getInstance().getInt("iswear")== 0){
                if (position==0){
                    holder.img_wear.setVisibility(View.VISIBLE);
                }else {
                    holder.img_wear.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.img_wear.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setText(list.get(position).device_name);
            // A null record_time clears this TextView's text.
            if (list.get(position).first.record_time != null){
                // record_time goes through TimeUtil.dataTwo, whose result must be a decimal number
                // string or Long.valueOf throws NumberFormatException. The resulting long is then
                // formatted by DateUtils.getCurrentTime.
                holder.tv_start_time.setText("开始上传："+DateUtils.getCurrentTime(Long.valueOf(TimeUtil.dataTwo(list.get(position).first.record_time))));
            }else {
                holder.tv_start_time.setText("");
            }
            // Same conversion as the start time, applied to the last record of the batch.
            if (list.get(position).last.record_time != null){
                holder.tv_end_time.setText("最后上传："+DateUtils.getCurrentTime(Long.valueOf(TimeUtil.dataTwo(list.get(position).last.record_time))));
            }else {
                holder.tv_end_time.setText("");
            }
            // Each bind sets a new listener, replacing the one from the holder's previous row. The
            // listener uses the position captured at bind time to pick its record.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the meter detail screen with the record id as batch_id, flag fixed at
                    // 1, and the device name.
                    Intent intent = new Intent(WearRecodeActivity.this,DynamicBloodGlucoseMeterActivity.class);
                    intent.putExtra("batch_id",list.get(position).id);
                    intent.putExtra("flag",1);
                    intent.putExtra("devicesName",list.get(position).device_name);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Looks up the five row views once when the holder is created, so each bind only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_wear;
        private TextView tv_name,tv_start_time,tv_end_time;
        private RelativeLayout rl_item;
        public ViewHolder(View view) {
            super(view);
            img_wear = view.findViewById(R.id.img_wear_recoding);
            tv_name = view.findViewById(R.id.tv_name);
            tv_start_time = view.findViewById(R.id.tv_start_time);
            tv_end_time = view.findViewById(R.id.tv_end_time);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
