/*
 * Shows one course. On creation it sends four independent requests, all keyed by the "id" intent
 * extra: course info, the lesson list, related groups and related courses. Each reply fills its
 * own part of the page, or hides that part's header on error code 1003. The lesson reply also
 * plays the first lesson, subject to a stored network preference, and reports a play for it.
 * Lesson taps, the like button and the expand toggle share the fields courseId, id, likeNum,
 * playNum and islike, and the like/play-count request updates them once the server confirms.
 */
package com.midelin.healthmanager.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.gyf.barlibrary.ImmersionBar;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.ClassHourAdapter;
import com.midelin.healthmanager.adapter.CourseDetailsGroupAdapter;
import com.midelin.healthmanager.adapter.CourseRelatedAdapter;
import com.midelin.healthmanager.model.ClassHourModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.CourseDetailsModel;
import com.midelin.healthmanager.model.CourseListModel;
import com.midelin.healthmanager.model.FindGroupModel;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.CourseDetailsDialog;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks for five views and receives the player's callbacks, of which only the full-screen
 * start and stop do anything.
 */
public class CourseDetailsActivity extends AppCompatActivity implements View.OnClickListener, SuperPlayerView.OnSuperPlayerViewCallback {

    @BindView(R.id.rv_classhour)
    RecyclerView rvClasshour;
    @BindView(R.id.ll_nowifi)
    LinearLayout llNoWifi;
    @BindView(R.id.tv_authorname)
    TextView tvAuthorname;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.superVodPlayerView)
    SuperPlayerView superVodPlayerView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_playnum)
    TextView tvPlaynum;
    @BindView(R.id.img_userhead)
    ImageView imgUserhead;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.classline)
    View classline;
    @BindView(R.id.tv_allclass)
    TextView tvAllclass;
    @BindView(R.id.tv_related)
    TextView tvRelated;
    @BindView(R.id.relatedline)
    View relatedline;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.more_line)
    View moreLine;
    @BindView(R.id.authorinfo)
    TextView authorinfo;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_likenum)
    TextView tvLikenum;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * videoId is set only from the first lesson, and the img_play click reads it together with
     * title.
     */
    private String videoId;
    /**
     * islike is null until course info arrives with behavior_info. After that it holds the
     * server's like_status, and it becomes "1" or "0" after each confirmed like or unlike.
     */
    private String islike;

    private CourseRelatedAdapter courseRelatedAdapter;
    private CourseDetailsGroupAdapter courseDetailsGroupAdapter;
    private CourseDetailsDialog courseDetailsDialog;
    private ClassHourAdapter classHourAdapter;
    /**
     * Kept so the expand toggle can attach the same tap handler to every new adapter it builds.
     */
    private ClassHourAdapter.OnItemClickLitener classHourClickLitener;
    /**
     * Filled once from the lesson reply and shared by both toggle states; only the adapter's row
     * cap differs between them.
     */
    private List<ClassHourModel.Data.ClassHourList> classHourLists = new ArrayList<>();
    ImmersionBar immersionBar;
    private boolean isOpen;//课时列表是否展开
    /**
     * The number of rows shown while collapsed: the lesson count, capped at 3.
     */
    private int listSize;
    /**
     * playNum and likeNum are set from course info, and each changes by one on every confirmed
     * play, like or unlike.
     */
    private int playNum;
    private int likeNum;
    /**
     * courseId and id name the lesson that like requests target. They start as the first lesson
     * and follow lesson taps.
     */
    private String title, courseId, id;


    @Override
    public Resources getResources() {
        // Every call applies a fresh default Configuration, whose font scale is 1. Text therefore
        // keeps its default size whatever the system font setting is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursedetails);
        // Must follow setContentView, because binding looks up the @BindView fields in the layout
        // that was just set.
        ButterKnife.bind(this);

        // Keeps the screen awake for as long as the page is shown, so playback is not cut off by
        // sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        imgBack.setOnClickListener(this);
        tvDetails.setOnClickListener(this);
        llLike.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        tvAllclass.setOnClickListener(this);

        // Each list gets its own layout manager, because one instance cannot be attached to two
        // RecyclerViews.
        LinearLayoutManager classHourManager = new LinearLayoutManager(this);
        rvClasshour.setLayoutManager(classHourManager);

        LinearLayoutManager groupManager = new LinearLayoutManager(this);
        rvGroup.setLayoutManager(groupManager);

        LinearLayoutManager moreManager = new LinearLayoutManager(this);
        rvMore.setLayoutManager(moreManager);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registered before the lesson request starts playback, so full-screen changes reach
        // onStartFullScreenPlay and onStopFullScreenPlay.
        superVodPlayerView.setPlayerViewCallback(this);
        // The four requests go out together and may answer in any order. Each reply touches only
        // its own views, except that the lesson reply also reports a play, which raises playNum.
        requestInfo();
        requestVideoList();
        requestGroup();
        requestCourseRelated();
    }

    /**
     * 课程相关课程
     */
    private void requestCourseRelated() {
        HashMap<String, Object> params = new HashMap<>();
        // The course id comes from the "id" extra; if the extra is missing, course 0 is requested.
        params.put("course_id", getIntent().getIntExtra("id", 0));

        HttpImpl.get().url(Constant.COURSE_RELATED).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<CourseListModel>() {
            @Override
            public void onResponse(CourseListModel baseModel) {
                // On error code 1003 the "more" header and its divider are hidden. Any other
                // nonzero code leaves the section empty but visible.
                if (baseModel.error_code == 0 && baseModel.data != null) {
                    courseRelatedAdapter = new CourseRelatedAdapter(baseModel.data.list, CourseDetailsActivity.this);
                    rvMore.setAdapter(courseRelatedAdapter);
                } else if (baseModel.error_code == 1003) {
                    tvMore.setVisibility(View.GONE);
                    moreLine.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(CourseDetailsActivity.this, "请检查网络连接");
            }
        });
    }

    /**
     * 课程相关小组
     */
    private void requestGroup() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", getIntent().getIntExtra("id", 0));

        HttpImpl.get().url(Constant.COURSE_GROUP).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<FindGroupModel>() {
            @Override
            public void onResponse(FindGroupModel baseModel) {
                // Same rule as related courses: 1003 hides the group header and its line, and
                // other failures leave them shown.
                if (baseModel.error_code == 0 && baseModel.data != null) {
                    courseDetailsGroupAdapter = new CourseDetailsGroupAdapter(baseModel.data.list, CourseDetailsActivity.this);
                    rvGroup.setAdapter(courseDetailsGroupAdapter);
                } else if (baseModel.error_code == 1003) {
                    tvRelated.setVisibility(View.GONE);
                    relatedline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(CourseDetailsActivity.this, "请检查网络连接");
            }
        });
    }

    /**
     * 课程信息
     */
    private void requestInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", getIntent().getIntExtra("id", 0));

        HttpImpl.get().url(Constant.COURSE_DETAILS).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<CourseDetailsModel>() {
            @Override
            public void onResponse(CourseDetailsModel baseModel) {
                // The user may have left before the answer came: Glide takes no destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                if (baseModel.error_code == 0 && baseModel.data != null) {
                    tvTitle.setText(baseModel.data.title);
                    tvPlaynum.setText(baseModel.data.play_num + "次播放");
                    // The counts are kept so the play and like handlers can adjust them without
                    // another request.
                    playNum = baseModel.data.play_num;
                    likeNum = baseModel.data.like_num;
                    // Loads the author avatar cropped to a circle. The default head shows while
                    // loading, on failure, and when the avatar URL is null.
                    Glide.with(CourseDetailsActivity.this).load(baseModel.data.author_info.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult)).into(imgUserhead);
                    tvAuthorname.setText(baseModel.data.author_info.nick_name);
                    authorinfo.setText(baseModel.data.author_info.intro);
                    tvIntro.setText(baseModel.data.brief_intro);
                    tvLikenum.setText("" + baseModel.data.like_num);
                    // The like state is set only when behavior_info is present. A like_status
                    // containing "0" means not liked; onClick takes a missing one as not liked too.
                    if (baseModel.data.behavior_info != null) {
                        islike = baseModel.data.behavior_info.like_status;
                        if (baseModel.data.behavior_info.like_status.contains("0")) {
                            tvLikenum.setTextColor(Color.parseColor("#2d2d2d"));
                            tvZan.setTextColor(Color.parseColor("#2d2d2d"));
                            imgLike.setImageResource(R.mipmap.nodianzan);
                        } else {
                            tvLikenum.setTextColor(Color.parseColor("#FA6400"));
                            tvZan.setTextColor(Color.parseColor("#FA6400"));
                            imgLike.setImageResource(R.mipmap.dianzan);
                        }
                    }

                    // The dialog is built from the course intro here. A lesson tap replaces it
                    // with that lesson's intro, and tv_details shows whichever was built last.
                    courseDetailsDialog = new CourseDetailsDialog(CourseDetailsActivity.this, baseModel.data.intro, R.style.OtherDialog);
                }

            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(CourseDetailsActivity.this, "请检查网络连接");
            }
        });
    }

    /**
     * 请求课时列表
     */
    private void requestVideoList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", getIntent().getIntExtra("id", 0));

        HttpImpl.get().url(Constant.CLASS_HOUR).request(new OkHttpBaseRequest(params)).load(null).build().enqueue(new OkRequestCallback<ClassHourModel>() {
            @Override
            public void onResponse(ClassHourModel baseModel) {
                // As in requestInfo: a page already left starts no play and shows no loading dialog.
                if (isDestroyed()) {
                    return;
                }
                if (baseModel.error_code == 0 && baseModel.data != null) {
                    // The lessons are appended rather than assigned, so the toggle later works
                    // over every lesson in this reply.
                    classHourLists.addAll(baseModel.data.list);
                    // The first lesson becomes the current one: its ids are the like target, its
                    // video and title feed img_play, and a play is reported for it immediately.
                    courseId = baseModel.data.list.get(0).course_id;
                    id = baseModel.data.list.get(0).id;
                    videoId = baseModel.data.list.get(0).video_id;
                    title = baseModel.data.list.get(0).title;
                    requestLikeOrPlayNum(baseModel.data.list.get(0).course_id, baseModel.data.list.get(0).id, 1);
                    // With the stored value 0, the lesson plays at once only on network type 1;
                    // type 4 shows the llNoWifi panel instead, and any other type does neither.
                    // Once img_play has stored 1, later visits play on any network.
                    if (SharedPreferencesUtils.getInstance().getInt("4gOrWifi") == 0) {

                        if (NetworkUtils.getNetWorkType(CourseDetailsActivity.this) == 1) {
                            SuperPlayerModel model = new SuperPlayerModel();
                            model.videoId = new SuperPlayerVideoId();
                            model.videoId.fileId = baseModel.data.list.get(0).video_id;
                            model.appId = Constant.VIDEO_ID;
                            model.title = baseModel.data.list.get(0).title;
                            superVodPlayerView.playWithModel(model);
                        } else if (NetworkUtils.getNetWorkType(CourseDetailsActivity.this) == 4) {
                            llNoWifi.setVisibility(View.VISIBLE);
                        }
                    } else {
                        SuperPlayerModel model = new SuperPlayerModel();
                        model.videoId = new SuperPlayerVideoId();
                        model.videoId.fileId = baseModel.data.list.get(0).video_id;
                        model.appId = Constant.VIDEO_ID;
                        model.title = baseModel.data.list.get(0).title;
                        superVodPlayerView.playWithModel(model);
                    }
                    // Marks the first lesson as the playing one before the adapter is built over
                    // this list.
                    baseModel.data.list.get(0).isplay = true;
                    // For example, 5 lessons give listSize 3 and keep the toggle visible, while 2
                    // lessons give listSize 2 and hide the toggle, since there is nothing more to
                    // show.
                    if (baseModel.data.list.size() <= 3) {
                        tvAllclass.setVisibility(View.GONE);
                        listSize = baseModel.data.list.size();
                    } else if (baseModel.data.list.size() > 3) {
                        listSize = 3;
                    }
                    classHourAdapter = new ClassHourAdapter(baseModel.data.list, CourseDetailsActivity.this, listSize);
                    // A lesson tap plays that lesson, rebuilds the detail dialog with the lesson's
                    // intro and reports a play for it.
                    classHourAdapter.setOnItemClickLitener(classHourClickLitener = new ClassHourAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(List<ClassHourModel.Data.ClassHourList> data, int position) {
                            SuperPlayerModel model = new SuperPlayerModel();
                            model.videoId = new SuperPlayerVideoId();
                            model.videoId.fileId = data.get(position).video_id;
                            model.appId = Constant.VIDEO_ID;
                            model.title = data.get(position).title;
                            superVodPlayerView.playWithModel(model);
                            courseDetailsDialog = new CourseDetailsDialog(CourseDetailsActivity.this, data.get(position).intro, R.style.OtherDialog);
                            requestLikeOrPlayNum(data.get(position).course_id, data.get(position).id, 1);
                            // Matches lessons by a substring test against the played file id, and
                            // the last match wins, so courseId and id follow the tapped lesson for
                            // later likes.
                            for (int i = 0; i < data.size(); i++) {
                                if (model.videoId.fileId.contains(data.get(i).video_id)) {
                                    courseId = data.get(i).course_id;
                                    id = data.get(i).id;
                                }
                            }
                        }
                    });
                    rvClasshour.setAdapter(classHourAdapter);
                } else if (baseModel.error_code == 1003) {
                    // Error code 1003 hides the lesson header, the toggle and the divider
                    // together.
                    tvCourse.setVisibility(View.GONE);
                    tvAllclass.setVisibility(View.GONE);
                    classline.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(CourseDetailsActivity.this, "请检查网络连接");
            }
        });

    }

    /**
     * @param flag 1播放量  2点赞 3取消点赞
     */
    private void requestLikeOrPlayNum(String courseId, String seriesId, int flag) {
        // flag chooses the server's action code: 1 sends "3", 2 sends "1" and 3 sends "-1". Any
        // other flag sends no action and changes nothing on screen.
        HashMap<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("series_id", seriesId);
        if (flag == 1) {
            params.put("action", "3");
        } else if (flag == 2) {
            params.put("action", "1");
        } else if (flag == 3) {
            params.put("action", "-1");
        }

        // Unlike the page requests, this one passes DefLoad.use(this) as its loader. The callback
        // reads flag, which works because the parameter is never reassigned.
        HttpImpl.postParams().url(Constant.PLAY_LIKE_NUM).request(new OkHttpBaseRequest(params)).load(DefLoad.use(this)).build().enqueue(new OkRequestCallback<CommonModel>() {
            @Override
            public void onResponse(CommonModel baseModel) {
                // The screen changes only on error code 0. A failed or rejected request leaves the
                // counts and like state as they were.
                if (baseModel.error_code == 0) {
                    if (flag == 1) {
                        // For example, "10次播放" becomes "11次播放" once the server confirms a play.
                        playNum = playNum + 1;
                        tvPlaynum.setText(playNum + "次播放");
                    } else if (flag == 2) {
                        imgLike.setImageResource(R.mipmap.dianzan);
                        // likeNum follows each like and unlike, so the shown count stays the server's.
                        likeNum = likeNum + 1;
                        tvLikenum.setText(likeNum + "");
                        tvLikenum.setTextColor(Color.parseColor("#FA6400"));
                        tvZan.setTextColor(Color.parseColor("#FA6400"));
                        islike = "1";
                    } else if (flag == 3) {
                        imgLike.setImageResource(R.mipmap.nodianzan);
                        likeNum = likeNum - 1;
                        tvLikenum.setText(likeNum + "");
                        tvLikenum.setTextColor(Color.parseColor("#2d2d2d"));
                        tvZan.setTextColor(Color.parseColor("#2d2d2d"));
                        islike = "0";
                    }

                }


            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(CourseDetailsActivity.this, "请检查网络连接");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_details:
                // Nothing happens until course info or a lesson tap has built the dialog.
                if (courseDetailsDialog != null) {
                    courseDetailsDialog.show();
                }
                break;
            case R.id.tv_allclass:
                // Each toggle swaps in a new adapter, either over the full list or capped at
                // listSize, keeps the lesson tap, and flips the button text to match.
                if (!isOpen) {
                    // When expanding, the cap is the full list size, so every lesson is shown.
                    classHourAdapter = new ClassHourAdapter(classHourLists, this, classHourLists.size());
                    classHourAdapter.setOnItemClickLitener(classHourClickLitener);
                    rvClasshour.setAdapter(classHourAdapter);
                    classHourAdapter.notifyDataSetChanged();
                    isOpen = true;
                    tvAllclass.setText("收起");
                } else {
                    tvAllclass.setText("展开全部");
                    isOpen = false;
                    // When collapsing, the cap goes back to listSize, which is at most 3.
                    classHourAdapter = new ClassHourAdapter(classHourLists, this, listSize);
                    classHourAdapter.setOnItemClickLitener(classHourClickLitener);
                    rvClasshour.setAdapter(classHourAdapter);
                    classHourAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.img_play:
                // Plays the first lesson and hides the no-wifi panel. It then stores 1 so later
                // lesson replies play on any network without showing the panel.
                SuperPlayerModel model = new SuperPlayerModel();
                model.videoId = new SuperPlayerVideoId();
                model.videoId.fileId = videoId;
                model.appId = Constant.VIDEO_ID;
                model.title = title;
                superVodPlayerView.playWithModel(model);
                llNoWifi.setVisibility(View.GONE);
                SharedPreferencesUtils.getInstance().putInt("4gOrWifi", 1);
                break;
            case R.id.ll_like:
                // Sends a like or an unlike for the current courseId and id. These stay null until
                // the lesson reply arrives, and the screen flips only after the server confirms.
                if (islike == null || islike.contains("0")) {
                    requestLikeOrPlayNum(courseId, id, 2);
                } else {
                    requestLikeOrPlayNum(courseId, id, 3);
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }

    }

    @Override
    public void onStartFullScreenPlay() {
        // The back arrow is hidden while playback fills the screen and shown again when it ends.
        imgBack.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining player callbacks need no action on this page.
     */
    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    public void onAgainPlay() {

    }

    @Override
    public void onPlayStartBeginView() {

    }

    @Override
    public void onSetPlayFinish() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int mCurrentOrientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 3: floating window mode, keep playing
        if (superVodPlayerView.getPlayMode() != 3) {
            superVodPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroy player view
        superVodPlayerView.release();
        // After release, the player is also reset unless it is in mode 3, the same mode that
        // onPause leaves running.
        if (superVodPlayerView.getPlayMode() != 3) {
            superVodPlayerView.resetPlayer();
        }

        if (courseDetailsDialog != null) {
            courseDetailsDialog = null;
        }
        if (immersionBar != null) {
            // Destroys the ImmersionBar instance created for this activity in onCreate.
            immersionBar.destroy();
        }
        finish();
    }
}
