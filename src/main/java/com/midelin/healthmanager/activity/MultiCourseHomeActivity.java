/*
 * Shows a course detail screen for the course ID passed in the launching intent. onCreate sets up
 * the status bar and binds the views, then fetches the course details. Only a successful response
 * builds the MultiCourseDetailModel and fills the views in initView. The view fields stay null
 * until ButterKnife.bind runs, and detailModel stays null until the request succeeds, so initView
 * must run after both. checkNetState decides whether to go on to the play page from a stored
 * preference and the current network type, using a dialog that is created once and then reused.
 */
package com.midelin.healthmanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.CourseContentAdapter;
import com.midelin.healthmanager.model.MultiCourseDetailModel;
import com.midelin.healthmanager.model.VideoMessageModel2;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MyFrontTextView;
import com.midelin.healthmanager.view.dialog.NewCoursrIntroDialog;
import com.midelin.healthmanager.view.dialog.WifiOr4GDialog;

import java.util.HashMap;

public class MultiCourseHomeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_course_bg)
    ImageView ivCourseBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_short_intro)
    TextView tvCourseShortIntro;
    @BindView(R.id.iv_course_introduce)
    ImageView ivCourseIntroduce;
    @BindView(R.id.num_qianka)
    MyFrontTextView numQianka;
    @BindView(R.id.num_time)
    MyFrontTextView numTime;
    @BindView(R.id.num_file)
    MyFrontTextView numFile;
    @BindView(R.id.file_tv)
    TextView fileTv;
    @BindView(R.id.fell_layout)
    RelativeLayout fellLayout;
    @BindView(R.id.ll_course_all)
    LinearLayout llCourseAll;
    @BindView(R.id.rlv_course)
    RecyclerView rlvCourse;
    @BindView(R.id.tv_course_equipment)
    TextView tvCourseEquipment;
    @BindView(R.id.tv_start_train)
    TextView btnStartTrain;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_course_title)
    LinearLayout rlCourseTitle;
    @BindView(R.id.nsv_course)
    NestedScrollView nsvCourse;


    /**
     * Created on the first check that finds network type 4 and reused on later checks; onDestroy
     * drops the reference.
     */
    private WifiOr4GDialog wifiOr4GDialog;
    private NewCoursrIntroDialog bottomDialog;
    private ImmersionBar immersionBar;
    private String courseID;
    /**
     * Null until a successful detail response. initView reads it without a check, so initView must
     * only run after it is set.
     */
    private MultiCourseDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_course_home);
        // The status bar is set up before the course ID check, so immersionBar is non-null even
        // when the screen closes at once, which onDestroy relies on.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        courseID = getIntent().getStringExtra("CourseID");
        // finish() only schedules the close and does not stop this method, so the return is what
        // keeps an empty or missing ID from being sent as a request.
        if (TextUtils.isEmpty(courseID)) {
            finish();
            ToastUtils.showShort(getApplicationContext(), "未获取到课程id");
            return;
        }
        getVideoDetail(courseID);
    }

    private void initView() {
        if (!TextUtils.isEmpty(detailModel.bgUrl)) {
            Glide.with(getBaseContext()).load(detailModel.bgUrl).into(ivCourseBg);
        }

        tvCourseName.setText(detailModel.courseName);
        tvTitle.setText(detailModel.courseName);
        tvCourseShortIntro.setText(detailModel.courseShortIntro);
        numQianka.setText(detailModel.qikaNum);
        numTime.setText(detailModel.timeMinuteNum);
        numFile.setText(detailModel.feelNum);
        fileTv.setText(detailModel.feelDescribe);

        // The all-courses entry shows only for more than four videos: five shows it and four hides
        // it. courseVideoList must be non-null here or this throws.
        if (detailModel.courseVideoList.size() > 4) {
            llCourseAll.setVisibility(View.VISIBLE);
        } else {
            llCourseAll.setVisibility(View.GONE);
        }


        // Equipment text is set only when non-empty; otherwise the view keeps the text it already
        // has.
        if (!TextUtils.isEmpty(detailModel.equipments)) {
            tvCourseEquipment.setText(detailModel.equipments);
        }

        nsvCourse.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The compact title bar appears once the content is scrolled 100 pixels or more
                // down and hides above that, so scrollY 99 hides it and 100 shows it.
                if (scrollY >= 100) {
                    rlCourseTitle.setVisibility(View.VISIBLE);
                } else {
                    rlCourseTitle.setVisibility(View.GONE);
                }
            }
        });

        initClicks();
        rlvCourse.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter is handed the model's video list, and the list is laid out horizontally.
        CourseContentAdapter contentAdapter = new CourseContentAdapter(detailModel.courseVideoList);
        rlvCourse.setAdapter(contentAdapter);
        contentAdapter.setListener(new CourseContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MultiCourseDetailModel.CourseVideoInfo info, int pos) {
            }
        });
    }


    private void initClicks() {
        ivBack.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ivCourseIntroduce.setOnClickListener(this);
        fellLayout.setOnClickListener(this);
        llCourseAll.setOnClickListener(this);
        btnStartTrain.setOnClickListener(this);
    }


    /**
     * Runs asynchronously. On error code 0 with data, the model is rebuilt and the views are
     * filled. Any other reply, or a failure, only shows a toast and leaves the views unfilled.
     */
    public void getVideoDetail(String course_id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("course_id", course_id);
        HttpImpl.get()
                .url(Constant.COURSE_DETAILS)
                .request(new OkHttpBaseRequest(paramsMap))
                .load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<VideoMessageModel2>() {
            @Override
            public void onResponse(VideoMessageModel2 response) {
                if (response.getError_code() == 0 && response.getData() != null) {
                    detailModel = new MultiCourseDetailModel(response.getData());
                    initView();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "未获取到数据");
                }

            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(getApplicationContext(), "请检查网络连接");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the two back views are matched; clicks from the other views registered in
        // initClicks match no case and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.ll_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // immersionBar is released before super.onDestroy runs.
        immersionBar.destroy();
        super.onDestroy();
        if (wifiOr4GDialog != null) {
            wifiOr4GDialog = null;
        }
    }

    /**
     * 判断网络状态
     */
    private void checkNetState() {
        // A stored value of 0 makes the network check run, and any other value goes straight to
        // the play page. Network type 1 goes on directly, type 4 asks first through the dialog,
        // and any other type does nothing.
        if (SharedPreferencesUtils.getInstance().getInt("4gOrWifi") == 0) {
            if (NetworkUtils.getNetWorkType(getApplicationContext()) == 1) {
                //wifi
                switchToPlayPage();
            } else if (NetworkUtils.getNetWorkType(getApplicationContext()) == 4) {
                //4g
                if (wifiOr4GDialog == null) {
                    wifiOr4GDialog = new WifiOr4GDialog(this, R.style.MyDialog);
                    wifiOr4GDialog.setOnButtonClickListener(new WifiOr4GDialog.OnDialogButtonClickListener() {
                        @Override
                        public void okButtonClick() {
                            // 确认使用4G网络，继续观看
                            wifiOr4GDialog.dismiss();
                            // Storing 1 makes later calls skip the network check and go straight
                            // to the play page.
                            SharedPreferencesUtils.getInstance().putInt("4gOrWifi", 1);
                            switchToPlayPage();

                        }

                        @Override
                        public void cancelButtonClick() {
                            // Cancel stores nothing, so the next check with network type 4 shows
                            // the dialog again.
                            wifiOr4GDialog.dismiss();
                        }
                    });
                }
                wifiOr4GDialog.show();
            }
        } else {
            switchToPlayPage();
        }

    }

    //跳转到课程播放页面
    private void switchToPlayPage() {

    }
}
