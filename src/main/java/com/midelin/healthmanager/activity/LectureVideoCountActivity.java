/*
 * Shows one month's video viewing statistics: a count of new viewers for that month and a paged
 * list of videos with their play and viewer counts. The shown month is kept in timeContainer as
 * "yyyy年MM月". Most fetches convert it to "yyyy-MM" with timeFormat and call getVideoInfo, whose
 * callback replaces the list when the page field is 1 and appends to it otherwise. The month
 * arrows and the picker reset page to 1 before fetching, while the load-more footer increments
 * page first. showRightIcon reads timeContainer, so it must run after each month change for the
 * arrows to match the shown month.
 */
package com.midelin.healthmanager.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.VideoStatisticsModel;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.DialogUtils;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.MyDinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

public class LectureVideoCountActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.titlebar_view)
    View titlebarView;
    @BindView(R.id.tv_righttitle)
    MediumBoldTextView tvRighttitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.last_month)
    ImageView lastMonth;
    @BindView(R.id.day_titleText)
    MediumBoldTextView dayTitleText;
    @BindView(R.id.next_month)
    ImageView nextMonth;
    @BindView(R.id.top_month_layout)
    RelativeLayout topMonthLayout;
    @BindView(R.id.peopleTitle)
    TextView peopleTitle;
    @BindView(R.id.monthNumberText)
    MyDinTextView monthNumberText;
    @BindView(R.id.prompt_image)
    ImageView promptImage;
    @BindView(R.id.videoCountInfoList)
    RecyclerView videoCountInfoList;
    @BindView(R.id.day_select)
    LinearLayout day_select;
    @BindView(R.id.tv_nodata)
    TextView tvNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    protected ImmersionBar immersionBar;
    /**
     * Current page number, starting at 1. The response handler reads this field, not the request
     * argument, when it decides whether to replace or append rows.
     */
    private int page = 1;
    /**
     * Rows asked for on each load-more; month changes pass 10 directly.
     */
    private int pagesize = 10;
    private MyVideoAdapter myVideoAdapter;
    /**
     * Picker result formatted as "yyyy年MM月"; it is only used to set timeContainer.
     */
    private String year_month;
    /**
     * Shown month as "yyyy年MM月". timeFormat and showRightIcon split it by those characters, so it
     * must keep that exact shape.
     */
    private String timeContainer;
    /**
     * Picker result as "yyyy-MM", sent unchanged as the request month.
     */
    private String yearsMonth;
    /**
     * Help dialog while it is open; closeDialog sets it back to null.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture_video_count;
    }


    @Override
    protected void initView() {
        titlebarView.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        lastMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        day_select.setOnClickListener(this);
        promptImage.setOnClickListener(this);
        // Loads page 1 of the current month. timeContainer is set below from the same month, so a
        // later load-more continues that month.
        getVideoInfo(DateUtils.getDataYearAndMonth(), page, pagesize);
        tvTitle.setText("播放统计");
        myVideoAdapter = new MyVideoAdapter();

        try {
            // The current "yyyy-MM" is parsed and reformatted as "yyyy年MM月" for both the header
            // and timeContainer; if parsing fails, timeContainer stays null.
            dayTitleText.setText(AppStringUtils.dateToString(DateUtils.stringToDate(DateUtils.getDataYearAndMonth(), "yyyy-MM"), "yyyy年MM月"));
            timeContainer = AppStringUtils.dateToString(DateUtils.stringToDate(DateUtils.getDataYearAndMonth(), "yyyy-MM"), "yyyy年MM月");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        showRightIcon();
        videoCountInfoList.setLayoutManager(new LinearLayoutManager(this));
        videoCountInfoList.setNestedScrollingEnabled(false);
        videoCountInfoList.setAdapter(myVideoAdapter);

        // Pull-to-refresh is off, so the footer is the only pager; it advances page before it
        // requests that page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getVideoInfo(timeFormat(timeContainer), page, pagesize);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through
        // LectureVideoCountActivity_ViewBinding.
        ButterKnife.bind(this);

    }


    /**
     * Sends month ("yyyy-MM"), page and page_size, together with fixed type and ctype values, to
     * Constant.VIDEO_STATISTICS, using DefLoad.use(this) as the loader; the result arrives in the
     * callback.
     */
    private void getVideoInfo(String month, int page, int page_size) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("month", month);
        map.put("page", page);
        map.put("page_size", page_size);
        map.put("type", "2");
        map.put("ctype", "3");

        HttpImpl.get().url(Constant.VIDEO_STATISTICS)
                .request(new OkHttpBaseRequest(map))
                .load(DefLoad.use(this))
                .build().enqueue(new OkRequestCallback<VideoStatisticsModel>() {

            @Override
            public void onResponse(final VideoStatisticsModel responseModel) {
                if (responseModel.error_code == 0 && responseModel.data != null) {
                    videoCountInfoList.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);

                    monthNumberText.setText(responseModel.data.total_uv_count);
                    // The month number comes from characters 5-6 of the header: for "yyyy年03月",
                    // substring(5, 7) is "03", which parses to 3 and gives "3月新增观看人数".
                    peopleTitle.setText(Integer.parseInt(dayTitleText.getText().toString().substring(5, 7)) + "月新增观看人数");
                    // This tests the field, which a month change has already reset to 1, so a new
                    // month replaces the old rows instead of appending to them.
                    if (LectureVideoCountActivity.this.page == 1) {
                        myVideoAdapter.getDataList().clear();
                        myVideoAdapter.addAll(responseModel.data.list);
                    } else {
                        myVideoAdapter.getDataList().addAll(responseModel.data.list);
                    }
                    myVideoAdapter.notifyDataSetChanged();

                    // total arrives as a string. Load-more stays on while fewer rows are held than
                    // total: with total "25" and 10 rows per page, sizes 10 and 20 keep it on, and
                    // 25 turns it off.
                    if (Integer.parseInt(responseModel.data.total) > myVideoAdapter.getDataList().size()) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    // An error code or null data clears the screen only on the first page; on a
                    // later page the rows already shown stay.
                    if (LectureVideoCountActivity.this.page == 1) {
                        videoCountInfoList.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        monthNumberText.setText("0");
                        peopleTitle.setText(Integer.parseInt(dayTitleText.getText().toString().substring(5, 7)) + "月新增观看人数");

                    }

                }
                // Runs after every reply so the footer leaves its loading state.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Exception e) {
                // Errors end the footer animation, and a failed later page is stepped back so the
                // next load-more asks for it again.
                if (page > 1 && LectureVideoCountActivity.this.page == page) {
                    LectureVideoCountActivity.this.page--;
                }
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.next_month:
                // Steps one month forward from the header text, then updates the header, arrows,
                // page and data in that order. showRightIcon reads timeContainer, so it must come
                // after this assignment.
                timeContainer = TimeUtil.subMonth2(dayTitleText.getText().toString(), 1, true);
                Log.e("timeContainer", "111 timeContainer : " + timeContainer);
                dayTitleText.setText(timeContainer);
                showRightIcon();
                page = 1;
                getVideoInfo(timeFormat(timeContainer), page, 10);
                break;
            case R.id.last_month:
                // Same steps as next_month, but with -1 to go one month back.
                timeContainer = TimeUtil.subMonth2(dayTitleText.getText().toString(), -1, true);
                Log.e("timeContainer", "111 timeContainer : " + timeContainer);
                dayTitleText.setText(timeContainer);
                showRightIcon();
                page = 1;
                getVideoInfo(timeFormat(timeContainer), page, 10);
                break;
            case R.id.day_select:
                // Opens the year-month picker preset to the shown month in "yyyy-MM" form.
                DialogUtils.showDateYearMonthDialog(this, timeFormat(timeContainer), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        year_month = AppStringUtils.dateToString(date, "yyyy年MM月");


                        yearsMonth = AppStringUtils.dateToString(date, "yyyy-MM");
                        Log.e(TAG, "onTimeSelect: " + year_month + "===");
                        // "yyyy年MM月" is exactly 8 characters, so substring(0, 8) keeps the whole
                        // formatted month.
                        timeContainer = year_month.substring(0, 8);
                        dayTitleText.setText(timeContainer);
                        page = 1;
                        showRightIcon();
                        // Passes yearsMonth directly; it is the same "yyyy-MM" text that
                        // timeFormat would produce from the new timeContainer.
                        getVideoInfo(yearsMonth, 1, 10);
                    }
                });
                break;

            case R.id.prompt_image:
                // The help dialog is not cancelable, so Back does not close it. Only close_icon
                // and cancel_tv close it, both through closeDialog.
                dialog = new Dialog(this, R.style.DialogStyle);
                dialog.setContentView(R.layout.dialog_video_question);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                ImageView close_icon = dialog.findViewById(R.id.close_icon);
                TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);
                cancel_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDialog();
                    }
                });
                close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDialog();
                    }
                });
                dialog.show();
                break;
        }

    }

    /**
     * Rows come from getDataList. getVideoInfo replaces or extends that list and then calls
     * notifyDataSetChanged.
     */
    class MyVideoAdapter extends LoadMoreAdapter<VideoStatisticsModel.Data.VideoList> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_count_infolist_item, parent, false));
        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolderSuper(holder, position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.video_title.setText(getDataList().get(position).title);
            // Shows only the first 16 characters of created_at after the label.
            viewHolder.video_upTime.setText("上传时间：" + getDataList().get(position).created_at.substring(0, 16));
            viewHolder.video_playNum.setText("总播放次数：" + getDataList().get(position).view_count);
            viewHolder.video_showNum.setText("总观看人数：" + getDataList().get(position).uv_count);
            viewHolder.videoAllnum.setText(getDataList().get(position).specifield_dates_uv_count);
            GlideUtils.showImg(LectureVideoCountActivity.this, viewHolder.video_image, getDataList().get(position).video_thumbnail_img);
            viewHolder.video_hour.setText(getDataList().get(position).video_info.video_time_duration);
            // Status "1" hides the badge, "0" shows "已下架" and "9" shows "已删除". Any other value
            // shows the badge without setting its text.
            String video_status = getDataList().get(position).status;
            if (video_status.equals("1")) {
                viewHolder.video_type.setVisibility(View.GONE);
            } else {
                viewHolder.video_type.setVisibility(View.VISIBLE);
                if (video_status.equals("0")) {
                    viewHolder.video_type.setText("已下架");
                } else if (video_status.equals("9")) {
                    viewHolder.video_type.setText("已删除");
                }
            }

            // Hides the divider only under the last row of the list held so far.
            if (position == getDataList().size() - 1) {
                viewHolder.bottom_view.setVisibility(View.GONE);
            } else {
                viewHolder.bottom_view.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView video_hour;
        private TextView video_title;
        private TextView video_upTime;
        private TextView video_playNum;
        private TextView video_showNum;
        private TextView videoAllnum;
        private ImageView video_image;
        private MediumBoldTextView video_type;
        private View bottom_view;

        public ViewHolder(View itemView) {
            super(itemView);
            video_hour = itemView.findViewById(R.id.video_hour);
            video_title = itemView.findViewById(R.id.video_title);
            video_upTime = itemView.findViewById(R.id.video_upTime);
            video_playNum = itemView.findViewById(R.id.video_playNum);
            video_showNum = itemView.findViewById(R.id.video_showNum);
            videoAllnum = itemView.findViewById(R.id.videoAllnum);
            video_image = itemView.findViewById(R.id.video_image);
            video_type = itemView.findViewById(R.id.video_type);
            bottom_view = itemView.findViewById(R.id.bottom_view);
        }
    }

    /**
     * Dismisses and forgets the help dialog only when it is showing. A dialog that is not showing
     * stays in the field.
     */
    private void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Turns "yyyy年MM月" into "yyyy-MM" by replacing 年 with - and dropping 月. The argument is not
     * read; the result always comes from timeContainer, which is what every caller passes.
     */
    private String timeFormat(String time) {
        return timeContainer.replace("年", "-").replace("月", "");
    }


    /**
     * Next is shown only when the shown month is earlier than the current one: with both at month
     * 05 of the same year, month < month2 fails, so it is hidden. Last is hidden at 1900年01月 or
     * any earlier year, so the view cannot step back past January 1900.
     */
    private void showRightIcon() {

        String[] s1 = timeFormat(timeContainer).split("-");
        // Integer.parseInt accepts the leading zero, so "03" becomes 3.
        int year = Integer.parseInt(s1[0]);
        int month = Integer.parseInt(s1[1]);
        String[] s2 = DateUtils.getDataYearAndMonth().split("-");
        int year2 = Integer.parseInt(s2[0]);
        int month2 = Integer.parseInt(s2[1]);

        if (year <= year2) {
            if (year == year2) {
                if (month < month2) {
                    nextMonth.setVisibility(View.VISIBLE);
                } else {
                    nextMonth.setVisibility(View.GONE);
                }
            } else {
                nextMonth.setVisibility(View.VISIBLE);
            }
        } else {
            nextMonth.setVisibility(View.GONE);
        }

        if (year <= 1900) {
            if (year == 1900) {
                if (month == 1) {
                    lastMonth.setVisibility(View.GONE);
                } else {
                    lastMonth.setVisibility(View.VISIBLE);
                }
            } else {
                lastMonth.setVisibility(View.GONE);
            }
        } else {
            lastMonth.setVisibility(View.VISIBLE);
        }
    }


}
