/*
 * Shows one user's health prescription and lets the viewer publish it or withdraw it. initView
 * reads the user id, prescription id and status from the intent, sets the publish button and the
 * opposite status to send, attaches HealthAdapter and starts requestDetailInfo. That response
 * stores the batch name and period and builds a list. Its slot 0 is a placeholder for the user
 * card, followed by one section per content key. Binding the user card calls requestPersonalInfo,
 * and each section gets a nested HealthDetailAdapter. The publish button opens a confirm dialog
 * whose confirm runs publishPrescription, and a scroll listener keeps the title bar hidden until
 * the first row has mostly scrolled away.
 */
package com.midelin.healthmanager.activity;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.HealthDetailAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.PublishPrescriptionEvent;
import com.midelin.healthmanager.model.MyPrescriptionDetailModel;
import com.midelin.healthmanager.model.PersonalInfoModel;
import com.midelin.healthmanager.model.UpdatePrescriptionModel;
import com.midelin.healthmanager.utils.GlobalUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MyImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the view setup, the three network callbacks and the
 * adapter, so the adapter reads batchName and batchTime only after the detail response has set
 * them.
 */
public class MyPrescriptionDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.scrollView)
    RecyclerView recyclerView;
    /**
     * Sent to the personal-info request and handed to every nested HealthDetailAdapter.
     */
    private String userId;
    /**
     * Must be a decimal integer string, because both requestDetailInfo and publishPrescription
     * pass it through Integer.valueOf.
     */
    private String id;
    /**
     * Only the exact value "1" counts as published; any other value, including null, is treated as
     * unpublished.
     */
    private String status;
    private HealthAdapter healthAdapter;
    /**
     * Status to send when the user confirms, always the opposite of status: "0" when status is
     * "1", otherwise "1".
     */
    private String statusInterface;
    private Dialog dialog;
    /**
     * Filled by the detail response just before notifyDataSetChanged, then read when the user card
     * binds.
     */
    private String batchName;
    private String batchTime;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.publish_tv)
    TextView publishTv;
    @BindView(R.id.user_real_name_tv)
    TextView titleRealNameTv;
    @BindView(R.id.user_nick_name_tv)
    TextView titleNickNameTv;
    @BindView(R.id.ll_back1)
    LinearLayout llBack1;
    /**
     * Shared with the scroll listener so it can read the first visible position without casting.
     */
    private LinearLayoutManager manager;

    /**
     * scrollToPosition and canScroll are set only by moveToPosition when the target lies below the
     * screen. The next scroll state change replays the move once, by which time the item is
     * visible.
     */
    private int scrollToPosition;
    private boolean canScroll;


    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_my_recipel;
    }


    @Override
    protected void initView() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("user_id");
            id = getIntent().getStringExtra("id");
            status = getIntent().getStringExtra("status");
            // A published prescription gets a red withdraw button and sends "0"; anything else
            // gets a green publish button and sends "1".
            if (TextUtils.equals("1", status)) {
                publishTv.setBackgroundColor(getResources().getColor(R.color.color_red_50));
                publishTv.setText("取消发布");
                statusInterface = "0";

            } else {
                publishTv.setBackgroundColor(getResources().getColor(R.color.green2));
                publishTv.setText("发布处方");
                statusInterface = "1";

            }
        }
        tvTitle.setText("我的健康处方");
        // The title bar starts fully transparent and is only made visible by onScrolled.
        titleLayout.setAlpha(0);
        titleLayout.setBackgroundColor(GlobalUtils.setAlpha(getResources().getColor(R.color.white), 0));
        llBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        healthAdapter = new HealthAdapter();
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(healthAdapter);

        // healthAdapter must already exist here, since the response handler writes its list into
        // it.
        requestDetailInfo();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before replaying, so each armed move is replayed once rather
                // than on every later state change.
                if (canScroll) {
                    canScroll = false;

                    moveToPosition(manager, recyclerView, scrollToPosition);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                //获取第一个可见view的位置
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView1.getLayoutManager();
                View item = layoutManager1.findViewByPosition(firstVisibleItemPosition);
                //得到这个view的高度
                int itemHeight = item.getHeight();
                //计算机拉动的高度
                int scrollHeight = firstVisibleItemPosition * itemHeight - item.getTop();
                //这个高度就等于标题栏的高度
                int titleHeight = titleLayout.getMeasuredHeight();
                // titleHeight and height are both the title bar's measured height. The hide
                // threshold is therefore itemHeight minus twice that height.
                int measuredHeight = titleLayout.getMeasuredHeight();
                int height = measuredHeight;
                // Example: a first row of 800 px and a 100 px title bar give a threshold of 600.
                // At top -300, scrollHeight is 300 and the bar stays hidden; at -650 it shows. Any
                // position past 0 always shows it.
                if (firstVisibleItemPosition == 0 && scrollHeight < itemHeight - titleHeight - height) {
                    titleLayout.setAlpha(0);
                } else {
                    //控制透明度
                    titleLayout.setAlpha(1);
                    // Once shown, the background becomes opaque white. Hiding again only sets
                    // alpha back to 0, which is enough to make it invisible.
                    titleLayout.setBackgroundColor(GlobalUtils.setAlpha(getResources().getColor(R.color.white), 255));
                }

            }
        });
    }

    /**
     * Row 0 is the user card and every later row is one prescription section. The content index
     * equals the adapter position because slot 0 of content holds a placeholder.
     */
    class HealthAdapter extends RecyclerView.Adapter {

        /**
         * These only need to be distinct view type ids; getItemViewType returns them and
         * onCreateViewHolder switches on them.
         */
        private int USER_CARD = 11;
        private int DATA_INFO = 22;

        private List<MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean> content;
        private String batchId;

        /**
         * Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards.
         */
        public void setList(List<MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean> list, String batchId) {
            content = list;
            this.batchId = batchId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            // Despite its name, the second parameter is the view type returned by getItemViewType,
            // not a position.
            if (USER_CARD == position) {
                View inflate = LayoutInflater.from(MyPrescriptionDetailActivity.this).inflate(R.layout.activity_prescription_top_item, null, false);
                return new UserHolder(inflate);
            } else if (DATA_INFO == position) {
                View inflate = LayoutInflater.from(MyPrescriptionDetailActivity.this).inflate(R.layout.adapter_health_plan, null, false);
                return new DataHolder(inflate);
            }

            return new DataHolder(null);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof UserHolder) {
                UserHolder holder = (UserHolder) viewHolder;
                holder.healthUsefulNameTv.setText(batchName);
                holder.healthUsefulTimeTv.setText(batchTime);
                // Every bind of the card issues a new personal-info request, and the passed views
                // are filled when it answers.
                requestPersonalInfo(holder.userIconImage, holder.userNameTv, holder.userAgeValue, holder.userSexValue, holder.userHeightValue, holder.userHeavyValue, holder.nameTv, holder.publishStatusTv);
                holder.backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (viewHolder instanceof DataHolder) {
                // Sections whose key had no matching content come through as null and are shown
                // blank.
                DataHolder holder = (DataHolder) viewHolder;
                // The title and nested adapter are cleared first because holders are recycled. A
                // blank section must not keep an earlier section's text or items.
                holder.title.setText(null);
                holder.recyclerView.setAdapter(null);
                // Position 0 is never bound here, since it is always the user card. Sections
                // therefore read content[1] onward.
                if (content.get(position) != null) {
                    holder.title.setText(content.get(position).name);

                    // With no subs, the nested list is left empty.
                    if (content.get(position).subs != null && content.get(position).subs.size() > 0) {
                        // The nested list shows this section's subs and gets the batch id and user
                        // id.
                        HealthDetailAdapter detailAdapter = new HealthDetailAdapter(MyPrescriptionDetailActivity.this, content.get(position).subs, batchId, userId);
                        holder.recyclerView.setLayoutManager(new LinearLayoutManager(MyPrescriptionDetailActivity.this));
                        holder.recyclerView.setAdapter(detailAdapter);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // With null or empty content the count is 0, so not even the user card shows before
            // the detail response. Afterwards the count is 1 plus the number of content keys.
            return content != null && content.size() > 0 ? content.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first row is the user card, so with three content keys the types run 11,
            // 22, 22, 22.
            if (position == 0) {
                return USER_CARD;
            } else {
                return DATA_INFO;
            }
        }

        /**
         * Holds the section title and a nested RecyclerView from adapter_health_plan.
         */
        class DataHolder extends RecyclerView.ViewHolder {

            RecyclerView recyclerView;
            TextView title;

            public DataHolder(@NonNull View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.recycler);
                title = itemView.findViewById(R.id.health_tv);
            }
        }

        /**
         * Holds the views of the top card. The adapter fills the batch fields directly and
         * requestPersonalInfo fills the profile fields.
         */
        class UserHolder extends RecyclerView.ViewHolder {
            TextView nameTv;
            LinearLayout backLayout;
            TextView healthUsefulTimeTv;
            TextView healthUsefulNameTv;
            ImageView userIconImage;
            TextView userNameTv;
            TextView userAgeValue;
            TextView userSexValue;
            TextView userHeightValue;
            TextView userHeavyValue;
            TextView publishStatusTv;

            public UserHolder(@NonNull View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.health_plan_tv);
                backLayout = itemView.findViewById(R.id.ll_back);
                healthUsefulTimeTv = itemView.findViewById(R.id.health_useful_time_tv);
                healthUsefulNameTv = itemView.findViewById(R.id.health_useful_name_tv);
                userIconImage = itemView.findViewById(R.id.user_icon_image);
                userNameTv = itemView.findViewById(R.id.user_name_tv);
                userAgeValue = itemView.findViewById(R.id.user_age_value);
                userSexValue = itemView.findViewById(R.id.user_sex_value);
                userHeightValue = itemView.findViewById(R.id.user_height_value);
                userHeavyValue = itemView.findViewById(R.id.user_heavy_value);
                publishStatusTv = itemView.findViewById(R.id.status_tv);
            }

        }
    }

    /*** 滚动到指定位置
     *@param mIndex 要显示的item位置
     *    LinearLayoutManager能够找到第一个完整的也能找到最后一个为显示完全的
     *    当标题要悬停到跳转的项时，把下面的item滑到顶部；如果在屏幕下面，先把这个item滑到底部，这时就能找到这个评估项了，就会主动把这个item定位到顶部
     *    （若此item已在屏幕显示不全就滑到底部，若已在屏幕显示完全已经显示到最顶部了就不动）
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int mIndex) {
        //获取当前屏幕第一个和最后一个项的索引
        int firstItem = manager.findFirstVisibleItemPosition();
        // Three cases follow: the target is above or at the first visible row, it is visible on
        // screen, or it is below the screen.
        int lastItem = manager.findLastVisibleItemPosition();
        if (mIndex <= firstItem) {//当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(mIndex);
        } else if (mIndex <= lastItem) {//当要置顶的项已经在屏幕上显示时
            // The child index is the adapter position minus the first visible position. For
            // example, if rows 3 to 7 are visible and the target is 5, child 2 is used and its top
            // offset is scrolled away.
            int top = mRecyclerView.getChildAt(mIndex - firstItem).getTop();//计算指定索引处的 item 与第一个印象显示的item顶部的偏移量
            //这样不能使置顶项悬浮在顶部像标题一样
            mRecyclerView.smoothScrollBy(0, top);//最后一个参数是偏移量，这里控制指定索引处的 item 的顶部显示在父控件的顶部
        } else {//当要置顶的项在当前显示的最后一项的后面时
            // A smooth scroll from below leaves the item at the bottom edge. The armed flag makes
            // the listener call this method again, which then takes the visible-item branch and
            // lifts the item to the top.
            mRecyclerView.smoothScrollToPosition(mIndex);//直接移动到指定位置
            //记录需要置顶的项的索引
            this.scrollToPosition = mIndex;
            //标记为true
            canScroll = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields and the @OnClick handler to this activity's
        // views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Loads the prescription and converts its content into the adapter's list. A placeholder comes
     * first for the user card, then one bean per key in content_keys order.
     */
    private void requestDetailInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The same prescription id is sent as an integer.
        map.put("id", Integer.valueOf(id));
        HttpImpl.get()
                .url(Constant.PRESCRIPTION_DETAIL)
                .request(new OkHttpBaseRequest(map))
                .load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<MyPrescriptionDetailModel>() {
                    @Override
                    public void onResponse(MyPrescriptionDetailModel response) {
                        // Any non-zero error_code or missing data leaves the list empty. onError
                        // shows a network message.
                        if (response.error_code == 0 && response.data != null) {
                            StringBuffer stringBuffer = new StringBuffer();

                            batchName = response.data.batch_name;
                            // The period reads as the start day and end day from
                            // TimeUtil.getDayInfo joined by " 至 " inside brackets.
                            batchTime = stringBuffer.append("（").append(TimeUtil.getDayInfo(response.data.batch_start_time)).append(" 至 ").append(TimeUtil.getDayInfo(response.data.batch_end_time)).append(")").toString();
                            List<MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean> list = new ArrayList<>();
                            // This empty bean only occupies index 0 so positions line up with the
                            // user card row.
                            MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean prescriptionBean = new MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean();
                            list.add(prescriptionBean);

                            Map<String, String> contentMap = new HashMap<>();
                            String s = null;
                            Gson gson = new Gson();
                            try {
                                // The content is serialized back to JSON so that each top-level
                                // key's value can be kept as its own JSON text. getString on a
                                // nested object returns that text for fromJson to parse below.
                                s = gson.toJson(response.data.content);
                                JSONObject jsonObject = new JSONObject(s);
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = jsonObject.getString(key);
                                    contentMap.put(key, value);
                                }
                            } catch (JSONException e) {
                                // If parsing fails, contentMap keeps whatever keys were read
                                // before the failure, and lookups for the rest return null.
                                e.printStackTrace();
                            }
                            // content_keys, not the map, decides which sections appear and in what
                            // order. A key missing from the map yields fromJson(null), which gives
                            // null, and the adapter shows that section blank.
                            List<String> contentKeys = response.data.content_keys;
                            for (int i = 0; i < contentKeys.size(); i++) {
                                MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean prescriptionBean1 = new Gson().fromJson(contentMap.get(contentKeys.get(i)), MyPrescriptionDetailModel.DataBean.ContentBean.PrescriptionBean.class);
                                list.add(prescriptionBean1);
                            }

                            // setList does not notify, so notifyDataSetChanged must follow it.
                            healthAdapter.setList(list, response.data.batch_id);
                            healthAdapter.notifyDataSetChanged();


                        }


                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(MyPrescriptionDetailActivity.this, "请检查网络连接");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button closes the screen, and the item is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Status "1" shows a green published badge and any other status shows a red pending one.
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
     * bounds it is given.
     */
    private void updatePublishTv(TextView publishStatusTv) {
        if (TextUtils.equals("1", status)) {
            publishStatusTv.setText("已发布");
            Drawable yiTg = getResources().getDrawable(R.mipmap.yifabu);
            yiTg.setBounds(0, 0, yiTg.getMinimumWidth(), yiTg.getMinimumHeight());
            publishStatusTv.setCompoundDrawables(yiTg, null, null, null);
            publishStatusTv.setTextColor(getResources().getColor(R.color.member_blue_color));
            publishStatusTv.setBackground(getResources().getDrawable(R.drawable.member_info_status_green_bg));

        } else {
            publishStatusTv.setText("待发布");
            Drawable yiTg = getResources().getDrawable(R.mipmap.daifabu);
            yiTg.setBounds(0, 0, yiTg.getMinimumWidth(), yiTg.getMinimumHeight());
            publishStatusTv.setCompoundDrawables(yiTg, null, null, null);
            publishStatusTv.setTextColor(getResources().getColor(R.color.member_red_color));
            publishStatusTv.setBackground(getResources().getDrawable(R.drawable.member_info_status_red_bg));
        }

    }

    /**
     * Fetches the user's profile by userId and fills the card views passed in, plus the title
     * bar's two name fields. A non-zero error_code or null data leaves the views as they were.
     */
    private void requestPersonalInfo(ImageView iconImage, TextView userNameTv, TextView userAgeValue, TextView userSexValue, TextView userHeightValue, TextView userHeavyValue, TextView healthNameSizeTv, TextView publishStatusTv) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        HttpImpl.get()
                .url(Constant.PRESCRIPTION_USER_INFO)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<PersonalInfoModel>() {
                    @Override
                    public void onResponse(PersonalInfoModel response) {
                        if (response.error_code == 0) {
                            if (response.data != null) {


                                // The avatar is cropped to a circle. The default head image is
                                // shown while loading, on error and when the URL is null.
                                Glide.with(MyPrescriptionDetailActivity.this)
                                        .load(response.data.avatar)
                                        .apply(RequestOptions
                                                .bitmapTransform(new CircleCrop())
                                                .error(R.mipmap.head_defult)
                                                .placeholder(R.mipmap.head_defult)
                                                .fallback(R.mipmap.head_defult)
                                        )
                                        .into(iconImage);

                                // The real name is shown when present, otherwise the nickname; the
                                // age gets a 岁 suffix, and an empty age shows blank.
                                userNameTv.setText(!TextUtils.isEmpty(response.data.real_name) ? response.data.real_name : response.data.nick_name);
                                userAgeValue.setText(TextUtils.isEmpty(response.data.age) ? "" : response.data.age + "岁");

                                // Checks run in order with contains, so a value holding both "0"
                                // and "1" shows 保密. A value with none of the three leaves the
                                // previous text.
                                if (response.data.gender.contains("0")) {
                                    userSexValue.setText("保密");
                                } else if (response.data.gender.contains("1")) {
                                    userSexValue.setText("男");
                                } else if (response.data.gender.contains("2")) {
                                    userSexValue.setText("女");
                                }

                                titleRealNameTv.setText(TextUtils.isEmpty(response.data.real_name) ? response.data.nick_name : response.data.real_name);
                                titleNickNameTv.setText(response.data.nick_name);

                                // An empty or missing height or weight shows 暂无 instead of a
                                // number with its unit.
                                userHeightValue.setText((response.data.addition_info.height != null) && !"".equals(response.data.addition_info.height) ? response.data.addition_info.height + "cm" : "暂无");
                                userHeavyValue.setText((response.data.addition_info.weight != null) && !"".equals(response.data.addition_info.weight) ? response.data.addition_info.weight + "kg" : "暂无");


                                // The heading uses the same real-name-first rule, followed by
                                // 的健康处方.
                                String nameContent = TextUtils.isEmpty(response.data.real_name) ? response.data.nick_name + "的健康处方" : response.data.real_name + "的健康处方";
                                // The heading is built inside post, so it runs on the view's
                                // message queue after the current layout pass.
                                healthNameSizeTv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final StringBuilder sb = new StringBuilder(nameContent);

                                        final SpannableString ss = new SpannableString(sb.toString() + " "); // 留个位置给后面的 " tag"
                                        Drawable drawable;
                                        MyImageSpan imgspan;
                                        if (TextUtils.equals("1", status)) {
                                            drawable = getResources().getDrawable(R.mipmap.yifabu);
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                            // 用ImageSpan处理
                                            imgspan = new MyImageSpan(MyPrescriptionDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.yifabu));
                                        } else {
                                            drawable = getResources().getDrawable(R.mipmap.daifabu);
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                            // 用ImageSpan处理
                                            imgspan = new MyImageSpan(MyPrescriptionDetailActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.daifabu));
                                        }
                                        // The image span replaces only the reserved trailing
                                        // space. For a nickname "abc" the text "abc的健康处方 " has
                                        // length 9, so the span covers index 8 to 9.
                                        ss.setSpan(imgspan, ss.length() - 1, ss.length(), 1);
                                        healthNameSizeTv.setText(ss);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(MyPrescriptionDetailActivity.this, "请检查网络连接");
                    }
                });
    }


    /**
     * The publish button asks for confirmation before sending anything, and ll_back closes the
     * screen.
     */
    @OnClick({R.id.publish_tv, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_tv:
                // The dialog is kept in a field so dismissDialog and the publish callback can
                // close it later.
                dialog = new Dialog(this, R.style.MyDialog);
                dialog.setContentView(R.layout.dialog_publish_comment);
                Window window = dialog.getWindow();
                //设置弹窗居中
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView tv_cancel = dialog.findViewById(R.id.publish_cancel_tv);
                TextView tv_ensure = dialog.findViewById(R.id.publish_confirm_tv);
                TextView hintTv = dialog.findViewById(R.id.publish_hint_tv);

                // The prompt matches the action: withdraw when status is "1", publish otherwise.
                hintTv.setText(TextUtils.equals("1", status) ? "取消发布此健康处方？" : "确定发布此健康处方？");
                //点击取消按钮
                tv_cancel.setOnClickListener(v -> dismissDialog());


                //点击确认按钮
                tv_ensure.setOnClickListener(v -> publishPrescription());
                dialog.show();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Does nothing unless a dialog is showing. The field is then cleared, so a second call or a
     * later publish success cannot act on a stale dialog.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Sends the prescription id and statusInterface, both as integers, to change the publish
     * state.
     */
    private void publishPrescription() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", Integer.valueOf(id));
        map.put("status", Integer.valueOf(statusInterface));
        HttpImpl.postParams()
                .url(Constant.SAVE_PRESCRIPTION_USER_INFO)
                .request(new OkHttpBaseRequest(map))
                .load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<UpdatePrescriptionModel>() {
                    @Override
                    public void onResponse(UpdatePrescriptionModel response) {
                        // Success needs error code 0 and non-null data. Any other reply leaves the
                        // dialog open and shows no message.
                        if (response.getError_code() == 0 && response.getData() != null) {

                            dismissDialog();
                            finish();
                            // The event carries the status just sent, so subscribers learn the new
                            // state after this screen has closed.
                            EventBus.getDefault().post(new PublishPrescriptionEvent(statusInterface));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The dialog stays open after a failure, so the user can confirm again.
                        ToastUtils.showShort(MyPrescriptionDetailActivity.this, "请检查网络连接");
                    }
                });
    }
}
