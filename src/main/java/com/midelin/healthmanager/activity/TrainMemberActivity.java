/*
 * Shows the members of one training batch. initView reads the batch id, name and date from the
 * launching Intent, fills the header, attaches a MemberAdapter, registers with EventBus and then
 * fetches the member list. requestMemberList asks the server for all members in a single page. It
 * hands a non-empty list to the adapter, or otherwise swaps the list for an empty-state icon. Each
 * row shows an avatar, names, a colored status badge and two bottom links that open the member's
 * first prescription or weekly report. A PublishPrescriptionEvent triggers a fresh fetch and a
 * short-lived confirmation dialog, and onDestroy unregisters from EventBus and closes that dialog.
 */
package com.midelin.healthmanager.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.PublishPrescriptionEvent;
import com.midelin.healthmanager.model.TrainMemberListModel;
import com.midelin.healthmanager.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getLayoutId and initView are the hooks overridden from BaseActivity; the findViewById calls in
 * initView depend on the layout that getLayoutId returns.
 */
public class TrainMemberActivity extends BaseActivity {


    private LinearLayout backLayout;
    private TextView trainName;
    private TextView trainTime;
    private RecyclerView recyclerView;
    private ImageView emptyIcon;

    private MemberAdapter adapter;
    /**
     * Filled from Intent extras of the same names in initView; batch_id is the only one sent to
     * the server, and the other two are only displayed.
     */
    private String batch_id;
    private String batch_name;
    private String batch_date;
    /**
     * Holds only the most recently shown confirmation dialog, so onDestroy can close it; each new
     * dialog overwrites the previous reference.
     */
    private Dialog publishDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_member;
    }

    @Override
    protected void initView() {
        backLayout = findViewById(R.id.ll_back);
        trainName = findViewById(R.id.train_name);
        trainTime = findViewById(R.id.train_time);
        recyclerView = findViewById(R.id.recyclerView);
        emptyIcon = findViewById(R.id.img_empty_list);

        // getStringExtra yields null when the launching Intent lacks the extra, so all three
        // fields may be null.
        batch_id = getIntent().getStringExtra("batch_id");
        batch_name = getIntent().getStringExtra("batch_name");
        batch_date = getIntent().getStringExtra("batch_date");

        // TextUtils.equals compares content and treats two nulls as equal, so only an exactly
        // empty string skips setText; a missing extra (null) still reaches setText.
        if (!TextUtils.equals("", batch_name)){
            trainName.setText(batch_name);
        }

        if (!TextUtils.equals("", batch_date)){
            trainTime.setText(batch_date);
        }

        // The adapter starts with no list and reports zero rows until requestMemberList delivers
        // data through setList.
        adapter = new MemberAdapter(this,batch_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Registering here makes updateAdapter receive PublishPrescriptionEvent; the matching
        // unregister is in onDestroy, and the two calls must stay paired.
        EventBus.getDefault().register(this);

        //获取营员列表
        requestMemberList();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends one asynchronous GET for the current batch. Nothing on screen changes until onResponse
     * runs, so callers cannot expect new rows right after this returns.
     */
    private void requestMemberList(){
        HashMap<String,Object> parmas = new HashMap<>();

        parmas.put("batch_id",batch_id);
        // Comma-separated status filter. changeStatusUI can still style rows carrying 5 or 9 if
        // the server returns them.
        parmas.put("status","0,1,2,3,4");
        parmas.put("page",1);
        // Page 1 with a page size of 10000 fetches up to 10000 members in one response, which is
        // why the adapter has no paging logic.
        parmas.put("page_size",10000);

        HttpImpl.get()
                .url(Constant.GET_MEMBER_LIST)
                .request(new OkHttpBaseRequest(parmas))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<TrainMemberListModel>() {
                    @Override
                    public void onResponse(TrainMemberListModel response) {

                        // Rows appear only when error_code is 0, data is non-null and the list has
                        // at least one entry. For example, error_code 0 with an empty list, or any
                        // non-zero error_code, both show the empty icon and hide the RecyclerView.
                        if (response.getError_code() == 0 && response.getData() != null){
                            if (response.getData().getList() != null && response.getData().getList().size() > 0){
                                adapter.setList(response.getData().getList());
                            } else {
                                emptyIcon.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            emptyIcon.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    // A failed request leaves the header, list and empty icon in whatever state
                    // they already had.
                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, which the view and adapter
     * calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(PublishPrescriptionEvent event){
        // The fetch is asynchronous, so notifyDataSetChanged redraws the rows already held; the
        // refreshed list arrives later through setList.
        requestMemberList();
        adapter.notifyDataSetChanged();
        // Status "1" shows the "published" message; any other value, including null, shows the
        // "publish cancelled" message.
        if (TextUtils.equals("1",event.status)){
            showDialog("发布成功");
        }else {
            showDialog("取消发布成功");
        }

    }

    /**
     * Builds a new dialog on each call, so two quick events produce two overlapping dialogs, each
     * closed by its own timer.
     */
    private void showDialog(String txt){
        //加载dialog
        final Dialog dialog = new Dialog(TrainMemberActivity.this, R.style.MyDialog);
        Window window = dialog.getWindow();
        // The window is sized to fill the screen with centered gravity; its visible look comes
        // from the MyDialog style and dialog_publish_layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_publish_layout);
        TextView textView = dialog.findViewById(R.id.publish_status_tv);
        textView.setText(txt);
        dialog.show();
        // Stored only so onDestroy can dismiss it if the screen closes within the 2000 ms window.
        publishDialog = dialog;

        final Timer t = new Timer();
        // The Timer runs this task on its own background thread after 2000 ms. Cancelling the
        // timer afterwards ends that thread, since this is its only task.
        // When the screen is destroyed first, onDestroy has dismissed the dialog and this dismiss
        // does nothing.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                t.cancel();
            }
        }, 2000);
    }

    /**
     * Inner (non-static) class, so it calls the activity's getResources and startActivity directly
     * and holds a reference to the activity.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberHolder>{

        /**
         * Null until the first successful response; getItemCount turns null into zero rows, so
         * onBindViewHolder is not reached before then.
         */
        private List<TrainMemberListModel.DataBean.ListBeanX> list;
        private Context mContext;
        private String batchName;

        public MemberAdapter(Context context,String batchName){
            mContext = context;
            this.batchName = batchName;
        }

        /**
         * Keeps the given list reference and redraws every row; later changes to that list show up
         * only after another notify call.
         */
        public void setList(List<TrainMemberListModel.DataBean.ListBeanX> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TrainMemberActivity.this).inflate(R.layout.adapter_member_item,null,false);
            return new MemberHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, final int position) {
            // With getItemCount returning zero for a null or empty list, this guard only matters
            // if the list is cleared while rows are on screen.
            if (list != null && list.size() > 0){
                // Each bind resets the badge, the two bottom links, the avatar and both names,
                // because holders are recycled between rows.
                changeStatusUI(list.get(position).getStatus(),holder.statusTv);
                // 沉底部分 处方和周报
                //根据状态更新沉底状态
                updateBottomView(list.get(position).getUser_prescription_list(),list.get(position).getUser_week_list(),holder,position);
                // CircleCrop gives a round avatar; the default head image covers loading, a failed
                // load and a null avatar URL alike.
                Glide.with(mContext)
                        .load(list.get(position).getUser_avatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult))
                        .into(holder.userIcon);

                holder.nickName.setText(list.get(position).getUser_name());

                // Only an exactly empty real name gets the "一" placeholder; a null value goes
                // through the same setText call as a real name.
                if (!TextUtils.equals("", list.get(position).getReal_name())){
                    holder.realName.setText(list.get(position).getReal_name());
                }else {
                    holder.realName.setText("一");
                }

            }

        }

        /**
         * Builds the two bottom links of one row. An empty or null list greys the link out, while
         * a non-empty list colors it and attaches a click handler that opens the detail screen.
         * Only the first prescription is ever used.
         */
        private void updateBottomView(List<TrainMemberListModel.DataBean.ListBeanX.UserPrescriptionBean> userPrescriptionBeans,
                                      List<TrainMemberListModel.DataBean.ListBeanX.UserWeekListBean> userWeekListBeans,
                                      MemberHolder holder, final int position){
            //处方
            if (userPrescriptionBeans == null || userPrescriptionBeans.size() == 0){
                holder.prescriptionImg.setImageDrawable(getResources().getDrawable(R.mipmap.health_chufang_default_icon));
                holder.prescriptionTv.setText("暂无处方");
                holder.prescriptionTv.setTextColor(getResources().getColor(R.color.dialog_line_bg));
                holder.prescriptionLayout.setClickable(false);
            } else {
                // Status "1" labels the link "view prescription", and any other status labels it
                // "publish prescription"; both branches share the same icon, color and click
                // target.
                if (TextUtils.equals("1",userPrescriptionBeans.get(0).getStatus())){
                    holder.prescriptionImg.setImageDrawable(getResources().getDrawable(R.mipmap.health_chufang_icon));
                    holder.prescriptionTv.setTextColor(getResources().getColor(R.color.prescription_tv_color));
                    holder.prescriptionTv.setText("查看处方");
                }else {
                    holder.prescriptionImg.setImageDrawable(getResources().getDrawable(R.mipmap.health_chufang_icon));
                    holder.prescriptionTv.setTextColor(getResources().getColor(R.color.prescription_tv_color));
                    holder.prescriptionTv.setText("发布处方");
                }
                // position is final and the listener reads list at click time, so it relies on the
                // row still holding the same member when tapped.
                holder.prescriptionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MyPrescriptionDetailActivity.class);
                        // The prescription's own status and id go to MyPrescriptionDetailActivity
                        // alongside the member's user_id.
                        intent.putExtra("status",userPrescriptionBeans.get(0).getStatus());
                        intent.putExtra("id",userPrescriptionBeans.get(0).getId());
                        intent.putExtra("user_id",list.get(position).getUser_id());
                        startActivity(intent);
                    }
                });
            }

            //周报
            if (userWeekListBeans == null || userWeekListBeans.size() == 0){
                // A member with no weekly reports gets the grey default icon and a "no weekly
                // report" label.
                holder.healthImg.setImageDrawable(getResources().getDrawable(R.mipmap.health_week_report_default_icon));
                holder.healthTv.setTextColor(getResources().getColor(R.color.dialog_line_bg));
                holder.healthTv.setText("暂无周报");
                holder.healthLayout.setClickable(false);
            } else {
                holder.healthImg.setImageDrawable(getResources().getDrawable(R.mipmap.health_week_report_icon));
                holder.healthTv.setTextColor(getResources().getColor(R.color.prescription_tv_color));
                holder.healthTv.setText("健康周报");

                // The report screen receives a Bundle of member and batch details rather than a
                // single id. The start and end times are passed through TimeUtil.getDayInfo before
                // being sent.
                holder.healthLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,WeekReportDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id",list.get(position).getUser_id());
                        bundle.putString("batchId",list.get(position).getBatch_id());
                        // Assumes the row carries batch_info; the batch name and both times are
                        // read from it only when the link is tapped.
                        bundle.putString("batchName",list.get(position).getBatch_info().getBatch_name());
                        bundle.putString("startTime", TimeUtil.getDayInfo(list.get(position).getBatch_info().getStart_time()));
                        bundle.putString("endTime",TimeUtil.getDayInfo(list.get(position).getBatch_info().getEnd_time()));
                        bundle.putString("userRealName",list.get(position).getReal_name());
                        bundle.putString("userNickName",list.get(position).getUser_name());
                        bundle.putString("status",list.get(position).getStatus());
                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Maps a member status string to a badge. 0 is awaiting confirmation (red), 1 is in
         * progress (green with blue text), 2 is not started (yellow), and 3, 4, 5 and 9 (ended,
         * left the camp, voided, deleted) share the grey style. Any other value, including null,
         * leaves the TextView unchanged.
         */
        private void changeStatusUI(String status,TextView textView){
            if (TextUtils.equals("0",status)){
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.red_circle_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // from its minimum size; without this the icon would have empty bounds.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_red_bg));
                textView.setTextColor(mContext.getResources().getColor(R.color.member_red_color));
                textView.setText("待确认");
            }else if (TextUtils.equals("1",status)){
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.green_circle_icon);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_green_bg));
                textView.setTextColor(mContext.getResources().getColor(R.color.member_blue_color));
                textView.setText("进行中");
            }else if (TextUtils.equals("2",status)){
                    Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.yellow_circle_icon);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    textView.setCompoundDrawables(drawable1, null, null, null);
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_yellow_bg));
                    textView.setTextColor(mContext.getResources().getColor(R.color.member_yellow_color));
                    textView.setText("待开始");
            }else if (TextUtils.equals("3",status)){
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.grey_circle);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_grey_bg));
                textView.setTextColor(mContext.getResources().getColor(R.color.member_grey_color));
                textView.setText("已结束");
            }else if (TextUtils.equals("4",status)){
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.grey_circle);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_grey_bg));
                textView.setTextColor(mContext.getResources().getColor(R.color.member_grey_color));
                textView.setText("已退营");
            }else if (TextUtils.equals("5",status)){
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.grey_circle);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_grey_bg));
                textView.setTextColor(mContext.getResources().getColor(R.color.member_grey_color));
                textView.setText("已作废");
            }else if (TextUtils.equals("9",status)){
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.grey_circle);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.member_info_status_grey_bg));
                textView.setTextColor(mContext.getResources().getColor(R.color.member_grey_color));
                textView.setText("删除");
            }
        }
        @Override
        public int getItemCount() {
            // Yields 0 for a null list and list.size() otherwise, because a size is never
            // negative.
            return list == null ? 0 : list.size() > 0 ? list.size() : 0;
        }

        /**
         * Caches every view that onBindViewHolder touches, so each row looks them up once, when it
         * is created.
         */
        class  MemberHolder extends RecyclerView.ViewHolder{

            private ImageView userIcon;
            private TextView realName;
            private TextView nickName;
            private TextView statusTv;

            private ImageView prescriptionImg;
            private ImageView healthImg;
            private TextView prescriptionTv;
            private TextView healthTv;



            private LinearLayout prescriptionLayout;
            private LinearLayout healthLayout;

            public MemberHolder(@NonNull View itemView) {
                super(itemView);

                userIcon = itemView.findViewById(R.id.user_icon);
                realName = itemView.findViewById(R.id.real_name);
                nickName = itemView.findViewById(R.id.nick_name);
                statusTv = itemView.findViewById(R.id.status_tv);

                prescriptionImg = itemView.findViewById(R.id.prescription_icon);
                healthImg = itemView.findViewById(R.id.health_week_report_icon);

                prescriptionTv = itemView.findViewById(R.id.prescription_tv);
                healthTv = itemView.findViewById(R.id.health_week_report_tv);

                prescriptionLayout = itemView.findViewById(R.id.prescription_layout);
                healthLayout = itemView.findViewById(R.id.health_layout);
            }
        }
    }

    /**
     * Tears down what this screen set up: the EventBus registration from initView and the last
     * dialog shown by showDialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops updateAdapter from running after the views are gone; registering
        // again on a later screen needs this call first.
        EventBus.getDefault().unregister(this);
        // publishDialog is null when no event ever arrived, so the check avoids calling dismiss on
        // nothing.
        if (publishDialog != null) {
            publishDialog.dismiss();
        }
    }
}
