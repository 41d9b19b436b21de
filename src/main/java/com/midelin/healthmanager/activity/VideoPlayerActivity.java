/*
 * Plays one on-demand video post and hosts its comments, recommendations, likes, sharing and owner
 * actions. The launching Intent supplies the post id and flags. requestDetails then either starts
 * VideoPlayerView with the returned file id or, when the post has no file id, shows a static
 * cover. Comments are paged into CommentAdapter through LoadMoreHelper, and every HttpImpl
 * callback updates the views directly. Other screens reach this activity through EventBus
 * subscribers, which are registered in onCreate before initView and unregistered in onDestroy.
 * Several fields are shared across these paths: the page offset, the two status strings, the share
 * data filled from the details, and the comment-count badge, whose text is parsed as an integer.
 */
package com.midelin.healthmanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.LoadingDialog;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.CommentAdapter;
import com.midelin.healthmanager.adapter.RecommendPostAdapter;
import com.midelin.healthmanager.event.CloseVideoPlayer;
import com.midelin.healthmanager.event.DelCommentEvent;
import com.midelin.healthmanager.event.RemoveContentEvent;
import com.midelin.healthmanager.event.UpdateVideoInfoEvent;
import com.midelin.healthmanager.model.CommentDetailsModel;
import com.midelin.healthmanager.model.CommentListModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.FlutterContentmodel;
import com.midelin.healthmanager.model.HomeRecommendModel;
import com.midelin.healthmanager.qcupload.common.BucketFactory;
import com.midelin.healthmanager.qcupload.common.BucketType;
import com.midelin.healthmanager.utils.BlueToothLogUpLoadUtils;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.HtmlUitl;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.utils.UploadRequestUtil;
import com.midelin.healthmanager.view.VideoDetailsDialogFragment;
import com.midelin.healthmanager.view.dialog.CommentDialog;
import com.midelin.healthmanager.view.dialog.NoContentDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.VideoPlayerView;
import com.tencent.liteav.demo.play.bean.PostDetailsModel;
import com.tencent.liteav.demo.play.controller.TCVodControllerSmallNew;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:点播播放界面
 */
public class VideoPlayerActivity extends AppCompatActivity implements VideoPlayerView.OnSuperPlayerViewCallback, View.OnClickListener  {


    /**
     * Views in this block are injected by ButterKnife.bind in onCreate and are null before that
     * call, so initView must run after binding.
     */
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.et_comment)
    RelativeLayout etComment;
    @BindView(R.id.tv_comment_all_num)
    TextView tvCommentnum;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ll_nolist)
    LinearLayout llNolist;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.img_close_recommend)
    ImageView imgCloseRecommend;
    @BindView(R.id.ll_nowifi)
    LinearLayout llNowifi;
    @BindView(R.id.ll_nolist_more)
    LinearLayout ll_nolist_more;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.superVodPlayerView)
    VideoPlayerView superVodPlayerView;

    @BindView(R.id.img_video_details2)
    ImageView img_video_details2;

    @BindView(R.id.down_text)
    RelativeLayout down_text;


    /**
     * Status-bar helper; it is rebuilt each time playback enters or leaves full screen and
     * destroyed in onDestroy.
     */
    private ImmersionBar immersionBar;

    private CommentAdapter commentAdapter;
    /**
     * One-based page number sent as "page". The load-more listener increments it, a failed
     * load-more rolls it back, and the list callback compares it with the response total to decide
     * whether more pages exist.
     */
    private int offset = 1;
    /**
     * Sent as "page_size" with every comment-list request.
     */
    private int pagesize = 10;


    /**
     * Id of the comment being replied to; set when a comment row is tapped and read when the reply
     * dialog is confirmed.
     */
    private String commentId;
    /**
     * The caller's list position of this post, from the "position" extra; it is posted back in
     * RemoveContentEvent when the details request reports an error.
     */
    private int position;

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    private PopupWindow popupWindow;


    /**
     * Post id taken from the "videoId" extra and used as the id for details, comments,
     * recommendations, likes, sharing, editing, deleting and status changes.
     */
    private String content_id;

    private LoadMoreHelper loadMoreHelper;

    /**
     * Listing state, "0" or "1", from the Intent. uploadVideoStatus overwrites it after a
     * successful change, and showMenu uses it to choose between the take-down and put-up entries.
     */
    private String video_status = "";


    /**
     * Confirmation dialog whose ok button closes both itself and the activity; onDestroy drops the
     * reference.
     */
    private NoContentDialog noContentDialog;

    /**
     * The share fields from here down to detailsContent are assigned only on the playable branch
     * of requestDetails and stay null until that response arrives.
     */
    private String videoImage;

    private String videoImageWidth;

    private String videoImageHeight;

    private String avatar;

    private String videoTimeDuration;

    private String authorNickName;

    private String nickName;

    private String detailsContent;

    /**
     * Value of the WHERE_FROM extra, default 0. It picks the controller layout in initView and the
     * share-dialog variant, and it is passed as text to the details fragment.
     */
    private int whereFrom;

    private String title;

    private String shareTitle;

    private String shareIntro;

    /**
     * Holds whichever comment or reply dialog was opened last; sendComment dismisses it through
     * this reference.
     */
    private CommentDialog commentDialog;

    private String uid;


    /**
     * Value of the "showFlag" extra. A value of 2 turns the more button into the owner menu
     * instead of the share dialog.
     */
    private int myShowFlag;

    /**
     * File id kept from the details response so the mobile-data prompt can start playback later
     * without another request.
     */
    private String videoId;


    private String shareImg;

    private String author;

    /**
     * Author identity from the details response. A value of "8" makes requestRecommend filter by
     * author.
     */
    private String identity;

    /**
     * Built only when requestDetails succeeds with data, so the detail icons depend on that
     * response having arrived.
     */
    private VideoDetailsDialogFragment videoDetailsDialogFragment;

    private ShareDialog shareDialog;


    @BindView(R.id.video_tv_name)
    TextView video_tv_name;


    @BindView(R.id.video_tv_video_title)
    TextView video_tv_video_title;

    @BindView(R.id.video_img_head)
    ImageView video_img_head;

    @BindView(R.id.video_image)
    ImageView video_image;

    @BindView(R.id.video_bottom)
    LinearLayout video_bottom;

    @BindView(R.id.video_faild)
    ImageView video_faild;

    @BindView(R.id.img_shade)
    ImageView img_shade;


    /**
     * Value of the "uploadStatus" extra. When it is "0", the take-down and put-up menu entries are
     * hidden and back() may send a Flutter refresh event.
     */
    private String uploadStatus = "";


    /**
     * Intent extra key read for whereFrom.
     */
    public static String WHERE_FROM = "where_from";
    /**
     * Blocking progress dialog that neither back nor outside taps can cancel; it is shown only
     * while a delete request runs.
     */
    private LoadingDialog loadingDialog;


    /**
     * Every call resets the resource configuration to defaults such as a font scale of 1.0, using
     * the current display metrics. As a result, layouts and text sizes ignore the user's system
     * configuration changes.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }


    /**
     * File id from the last details response, or "" when the post had none. back() sends its
     * refresh event only when this is non-empty.
     */
    private String videoFeed = "";


    /**
     * Delete-confirmation dialog; dismissBreakDialog clears it only when it is showing.
     */
    private Dialog breakDialog;



    /**
     * Reads the Intent extras, wires the listeners and enqueues the first details and comment
     * requests. Those requests are only queued here; their callbacks use commentAdapter and
     * loadMoreHelper, which are assigned further down this method.
     */
    private void initView() {

        content_id = getIntent().getStringExtra("videoId");
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.title_bar_bg).init();

        loadingDialog = new LoadingDialog(VideoPlayerActivity.this,R.style.MyDialog);
        loadingDialog.setCancelable(false);


        img_video_details2.setOnClickListener(this);

        loadingDialog.setCanceledOnTouchOutside(false);

        myShowFlag = getIntent().getIntExtra("showFlag", 0);

        video_status = getIntent().getStringExtra("video_status");
        uploadStatus = getIntent().getStringExtra("uploadStatus");

        // If either extra is missing, both become "", so the equals calls below and in showMenu
        // and back never see null. A present video_status is therefore discarded when uploadStatus
        // is absent.
        if(video_status == null || uploadStatus == null){
            video_status = "";
            uploadStatus = "";
        }

        // down_text is shown only for video_status "0" together with uploadStatus "1". A pair such
        // as "0"/"0" leaves it at its layout default, and any other video_status hides it.
        if(video_status.equals("0")){

            if(uploadStatus.equals("1")){
                down_text.setVisibility(View.VISIBLE);
            }
        }else{
            down_text.setVisibility(View.GONE);
        }

        whereFrom = getIntent().getIntExtra(WHERE_FROM, 0);

        //防止黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //返回按钮
        imgBack.setOnClickListener(this);
        //更多按钮
        imgMore.setOnClickListener(this);
        //标题栏是否可以点击
        rlTitlebar.setOnClickListener(this);
        //关闭评论框
        imgClose.setOnClickListener(this);
        //关闭相关推荐
        imgCloseRecommend.setOnClickListener(this);
        //点击评论框
        etComment.setOnClickListener(this);
        //分享
        imgMore.setOnClickListener(this);
        //流量播放
        llNowifi.setOnClickListener(this);
        //设置默认屏幕亮度
        setScreenBritness(this, -1);


        // The empty listener makes the shade clickable, so it consumes taps instead of passing
        // them to views underneath while it covers the screen.
        img_shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Status 2 lets the details response start playback. Later refreshes after comment changes
        // pass 1, which skips the playback block.
        requestDetails(content_id, 2);

        // loadMore is false, so this first page also toggles the empty-list view.
        requestCommentList(false, content_id, offset, pagesize);

        position = getIntent().getIntExtra("position", 0);

        noContentDialog = new NoContentDialog(this, R.style.MyDialog, 2);
        noContentDialog.setOnButtonClickListener(new NoContentDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                noContentDialog.dismiss();
                finish();
            }
        });
        loadMoreHelper = new LoadMoreHelper(rvComment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);

        commentAdapter = new CommentAdapter(this);
        // Tapping a comment row stores its id and opens a reply dialog titled with the author.
        // Confirming sends type "7" with flag 2, so the response replaces the row at that position
        // instead of inserting a new one.
        commentAdapter.setOnContentClickListener(new CommentAdapter.OnContentClickListener() {
            @Override
            public void setOnClickListener(int position, String commentId, String author) {
                VideoPlayerActivity.this.commentId = commentId;
                commentDialog = new CommentDialog(VideoPlayerActivity.this, R.style.MyDialog, "回复" + author, 2);
                commentDialog.show();
                commentDialog.setOnButtonClickListener(new CommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String comment, int socialType) {
                        sendComment(comment, VideoPlayerActivity.this.commentId, "7", "6", SharedPreferencesUtils.getInstance().getString("uid"), position, 2);
                    }
                });

            }
        });
        rvComment.setAdapter(commentAdapter);
        LinearLayoutManager recommendLayoutMannager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(recommendLayoutMannager);

        shareImg = getIntent().getStringExtra("shareImg");


        superVodPlayerView.setPlayerViewCallback(this);
        // Callbacks from the player's small controller; they open panels, toggle likes, share,
        // open the author page or show post details.
        superVodPlayerView.mVodControllerSmall.setOnClicklistener(new TCVodControllerSmallNew.OnVideoClicklistener() {
            @Override
            public void clickMore() {
                //跳转系相关推荐

                llRecommend.setVisibility(View.VISIBLE);

            }

            @Override
            public void clickCmoment() {
                //跳转到评论

                llComment.setVisibility(View.VISIBLE);

            }

            // Status "0" sends action "1" and expects the liked icon, and status "1" sends "-1".
            // Because "0".contains("") is true, an empty status also takes the first branch.
            @Override
            public void clickLike(String status) {
                //点赞
                if ("0".contains(status)) {
                    //调接口将点赞数量+1
                    onClickLike(content_id, "6", "1", 1);
                } else if ("1".contains(status)) {
                    //调接口将点赞数量-1
                    onClickLike(content_id, "6", "-1", 0);

                }

            }

            @Override
            public void clickShare() {
                // Uses share fields filled by requestDetails, so they are null if the user shares
                // before the details arrive.
                shareDialog = new ShareDialog(VideoPlayerActivity.this, videoTimeDuration, authorNickName, avatar, shareTitle, nickName, videoImage, "2", videoImageWidth, videoImageHeight, content_id, R.style.MyDialog);
                shareDialog.show();

            }

            @Override
            public void clickPersonal() {
                //跳转到个人中心
                Intent intent = new Intent(VideoPlayerActivity.this, PersonalPageActivity.class);
                // uid holds the post's author id from the details response, not the signed-in
                // user's id.
                intent.putExtra("uid", uid);
                startActivity(intent);
            }

            @Override
            public void clickVideoDetails() {
                videoDetailsDialogFragment.show(getSupportFragmentManager(), "videoDetails");
            }
        });
        // Increments the shared offset before requesting. If the request fails, the error callback
        // decrements it so the same page is retried.
        loadMoreHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                offset++;
                requestCommentList(true, content_id, offset, pagesize);
            }
        });

        // With whereFrom 0, hideBottomAndPersonl(true) is called, and a taken-down post
        // (video_status "0") also gets hidClassBottom(false). Any other value calls
        // hideBottomAndPersonl(false) and may set the more button from the "isShowShare" extra.
        if (whereFrom == 0) {
            superVodPlayerView.mVodControllerSmall.hideBottomAndPersonl(true);
            if (video_status.equals("0")) {
                superVodPlayerView.mVodControllerSmall.hidClassBottom(false);
            }
        } else {

            int imOrUseGuide = getIntent().getIntExtra("imOrUseGuide", 0);

            //imOrUseGuide 为1时按 isShowShare 决定是否显示更多按钮
            if (imOrUseGuide == 1) {

                if(getIntent().getBooleanExtra("isShowShare",false)){
                    imgMore.setVisibility(View.VISIBLE);
                }else {
                    imgMore.setVisibility(View.GONE);
                }

            }

            superVodPlayerView.mVodControllerSmall.hideBottomAndPersonl(false);
        }
    }

    /**
     * Only identity "8" adds author and ctype 3 to the query. Every caller passes "" rather than
     * null when no identity is known. A response with error_code 0 fills the recommendation list,
     * any other response shows the empty view, and a network error leaves both views unchanged.
     */
    private void requestRecommend(String id, String identity, String author) {

        Log.e("TAG","identity:"+identity);

        HashMap<String, Object> map = new HashMap<>();
        if (!identity.equals("")) {
            if (identity.equals("8")) {
                map.put("author", author);
                map.put("ctype", 3);
            }
        }

        map.put("id", id);
        HttpImpl.get()
                .url(Constant.POST_RECOMMEND)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<HomeRecommendModel>() {
                    @Override
                    public void onResponse(HomeRecommendModel bean) {//请求成功回调
                        if (bean != null && bean.error_code == 0) {
                            rvRecommend.setVisibility(View.VISIBLE);
                            ll_nolist_more.setVisibility(View.GONE);
                            rvRecommend.setAdapter(new RecommendPostAdapter(bean.data.list, VideoPlayerActivity.this, 0));
                        } else {
                            rvRecommend.setVisibility(View.GONE);
                            ll_nolist_more.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Posts the like or unlike action. On error_code 0, status 1 sets the liked icon and any other
     * status clears it. A server error shows its message, and a network error changes nothing, so
     * the icon keeps its previous state.
     */
    private void onClickLike(String resourceId, String type, String action, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("res_id", resourceId);
        map.put("type", type);
        map.put("action", action);
        HttpImpl.postParams()
                .url(Constant.CLICK_EVENT)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel bean) {
                        if (bean.error_code == 0) {
                            if (status == 1) {
                                superVodPlayerView.mVodControllerSmall.setImgLike(true);
                            } else {
                                superVodPlayerView.mVodControllerSmall.setImgLike(false);
                            }
                        } else {
                            ToastUtils.showShort(VideoPlayerActivity.this, bean.error_msg);

                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * The no-title feature must be requested before setContentView. ButterKnife.bind and EventBus
     * registration happen before initView because it uses the bound views and can trigger events
     * handled here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoplayer);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }


    @Override
    public void onStartFloatWindowPlay() {

    }

    /**
     * Full-screen playback hides the back button, the more button and the title bar, then
     * re-initialises the status bar colour.
     */
    @Override
    public void onStartFullScreenPlay() {
        imgBack.setVisibility(View.GONE);
        imgMore.setVisibility(View.GONE);
        rlTitlebar.setVisibility(View.GONE);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.title_bar_bg).init();

    }

    /**
     * Leaving full screen makes the back button, the more button and the title bar visible again.
     * This includes imgMore even when initView had hidden it.
     */
    @Override
    public void onStopFullScreenPlay() {


        imgBack.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.VISIBLE);
        rlTitlebar.setVisibility(View.VISIBLE);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.title_bar_bg).init();
    }


    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onSetPlayFinish() {

    }


    //播放成功
    @Override
    public void onPlaySuccess() {
        // Sends a play-status log with code "0" for success; onPlayFail sends code "1" along with
        // the player's message and error code.
        BlueToothLogUpLoadUtils.uploadLog("videoPlayStatus",
                "",
                "",
                "",
                "play:success",
                "0",
                "",
                "",
                "",
                "videoPlay");
    }


    //播放失败
    @Override
    public void onPlayFail(String msg, int errorCode) {
        BlueToothLogUpLoadUtils.uploadLog("videoPlayStatus",
                "",
                "",
                "",
                "play:fail,msg:" + StringUtils.safeString(msg) + ",code:" + errorCode,
                "1",
                StringUtils.safeString(msg),
                "",
                "",
                "videoPlay");
    }


    /**
     * Runs on the main thread. It applies the event's title and content to the controller and
     * stores both in SharedPreferences, so the edit entry in showMenu reads the latest content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoInfo(UpdateVideoInfoEvent updateVideoInfoEvent) {
        superVodPlayerView.mVodControllerSmall.resetTitle(updateVideoInfoEvent.title);
        superVodPlayerView.mVodControllerSmall.showDetailIcon(updateVideoInfoEvent.content);
        SharedPreferencesUtils.getInstance().putString("videoTitle", updateVideoInfoEvent.title);
        SharedPreferencesUtils.getInstance().putString("videoContent", updateVideoInfoEvent.content);
    }


    /**
     * Any CloseVideoPlayer event finishes this activity, whatever the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideoPlayer(CloseVideoPlayer closeVideoPlayerEvent) {

        finish();

    }

    /**
     * Fetches the post, tied to this activity through bind(this), and branches on video_feed: null
     * shows a static cover, while any other value fills the share fields and may start playback.
     * It also always triggers requestRecommend when data is present. A status of 1 refreshes the
     * data without restarting playback.
     */
    private void requestDetails(String id, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpImpl.get()
                .url(Constant.POST_DETAILS)
                .request(new OkHttpBaseRequest(map))
                .bind(this)
                .build()
                .enqueue(new OkRequestCallback<PostDetailsModel>() {
                    @Override
                    public void onResponse(PostDetailsModel bean) {//请求成功回调
                        if (bean.error_code == 0) {

                            if (bean.data != null) {

                                // A non-null identity sends author-filtered recommendations;
                                // otherwise empty strings request the unfiltered list.
                                if (bean.data.author_info.addition_info.identity != null) {
                                    identity = bean.data.author_info.addition_info.identity;
                                    author = bean.data.author;
                                    requestRecommend(content_id, bean.data.author_info.addition_info.identity, bean.data.author);
                                } else {
                                    requestRecommend(content_id, "", "");
                                }

                                // With no file id, the player is hidden and the cover from the
                                // "imageUrl" extra is shown, together with a failure icon, the
                                // title and the author bar.
                                if (bean.data.video_info.video_feed == null) {


                                    videoFeed = "";

                                    superVodPlayerView.setVisibility(View.GONE);
                                    video_image.setVisibility(View.VISIBLE);
                                    String imageUrl = getIntent().getStringExtra("imageUrl");
                                    // The Glide load is skipped once the activity is finishing,
                                    // because the response can arrive after the user has left.
                                    if (!isFinishing()) {
                                        GlideUtils.showImg(VideoPlayerActivity.this, video_image, imageUrl);
                                    }
                                    video_bottom.setVisibility(View.VISIBLE);
                                    video_faild.setVisibility(View.VISIBLE);
                                    video_tv_video_title.setText(bean.data.title);
                                    video_tv_name.setText(bean.data.author_info.nick_name);
                                    GlideUtils.showHeadImg(VideoPlayerActivity.this,video_img_head,bean.data.author_info.avatar);
                                    // The detail icon appears only for non-empty content.
                                    // INVISIBLE keeps its layout space so the bar does not shift.
                                    if(bean.data.content != null&& bean.data.content.length()> 0&& !bean.data.content.equals("")){
                                        img_video_details2.setVisibility(View.VISIBLE);
                                    }else{
                                        img_video_details2.setVisibility(View.INVISIBLE);
                                    }
                                    SharedPreferencesUtils.getInstance().putString("videoTitle", bean.data.title);
                                    SharedPreferencesUtils.getInstance().putString("videoContent", bean.data.content);
                                    // created_at loses its last 9 characters, so a 19-character
                                    // date-time value keeps only its first 10 characters, the date
                                    // part, for the details dialog.
                                    videoDetailsDialogFragment = VideoDetailsDialogFragment.newInstance(bean.data.title, bean.data.view_count, bean.data.comment_count, bean.data.like_count, bean.data.content, bean.data.created_at.substring(0, bean.data.created_at.length() - 9), whereFrom + "", myShowFlag);

                                }else{


                                    superVodPlayerView.setVisibility(View.VISIBLE);
                                    video_bottom.setVisibility(View.GONE);
                                    video_image.setVisibility(View.GONE);
                                    video_faild.setVisibility(View.GONE);
                                    videoTimeDuration = bean.data.video_info.video_time_duration;
                                    authorNickName = bean.data.author_info.nick_name;
                                    avatar = bean.data.author_info.avatar;
                                    videoImage = bean.data.video_thumbnail_img;
                                    videoImageWidth = bean.data.video_thumbnail_width;
                                    videoImageHeight = bean.data.video_thumbnail_height;
                                    videoFeed = bean.data.video_info.video_feed;

                                    videoId = bean.data.video_info.video_feed;
                                    title = bean.data.title;
                                    img_shade.setVisibility(View.GONE);

                                    shareTitle = bean.data.title;
                                    shareIntro = HtmlUitl.delHTMLTag(bean.data.content);

                                    uid = bean.data.author;
                                    tvCommentnum.setText(bean.data.comment_count + "");

                                    // The badge is hidden when the server count is the string "0"
                                    // and shown for any other value.
                                    if (bean.data.comment_count.equals("0")) {
                                        tvCommentnum.setVisibility(View.GONE);
                                    } else {
                                        tvCommentnum.setVisibility(View.VISIBLE);
                                    }

                                    detailsContent = bean.data.content;
                                    superVodPlayerView.mVodControllerSmall.setData(bean);
                                    GlideUtils.showHeadImg(VideoPlayerActivity.this, superVodPlayerView.mVodControllerSmall.imgHead, bean.data.author_info.avatar);


                                    SharedPreferencesUtils.getInstance().putString("videoTitle", bean.data.title);
                                    SharedPreferencesUtils.getInstance().putString("videoContent", bean.data.content);
                                    videoDetailsDialogFragment = VideoDetailsDialogFragment.newInstance(bean.data.title, bean.data.view_count, bean.data.comment_count, bean.data.like_count, bean.data.content, bean.data.created_at.substring(0, bean.data.created_at.length() - 9), whereFrom + "", myShowFlag);
                                    // Playback starts immediately when the "4gOrWifi" preference
                                    // is non-zero. When it is 0, network type 1 plays right away,
                                    // type 4 shows the llNowifi prompt instead, and any other type
                                    // does neither.
                                    if (status != 1) {
                                        //用户尚未选择用流量继续播放
                                        if (SharedPreferencesUtils.getInstance().getInt("4gOrWifi") == 0) {
                                            if (NetworkUtils.getNetWorkType(VideoPlayerActivity.this) == 1) {
                                                SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                                                superPlayerModel.videoId = new SuperPlayerVideoId();
                                                superPlayerModel.videoId.fileId = bean.data.video_info.video_feed;
                                                superPlayerModel.appId = Constant.VIDEO_ID;
                                                superVodPlayerView.playWithModel(superPlayerModel);
                                            } else if (NetworkUtils.getNetWorkType(VideoPlayerActivity.this) == 4) {
                                                llNowifi.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                                            superPlayerModel.videoId = new SuperPlayerVideoId();
                                            superPlayerModel.videoId.fileId = bean.data.video_info.video_feed;
                                            superPlayerModel.appId = Constant.VIDEO_ID;
                                            superVodPlayerView.playWithModel(superPlayerModel);
                                        }
                                    }


                                    // Reports the resolved file id and the post id to the log
                                    // uploader on the playable path.
                                    BlueToothLogUpLoadUtils.uploadLog("getFileId",
                                            "",
                                            "",
                                            "",
                                            "getFileId:success,fileId:" + StringUtils.safeString(bean.data.video_info.video_feed) + "，contentId：" + id,
                                            "0",
                                            "",
                                            "",
                                            "",
                                            "requestFileId");
                                }
                            }

                        } else {

                            // Guards against a missing data or video_info object so the failure
                            // log can still be built.
                            String failedFeed = bean.data != null && bean.data.video_info != null ? bean.data.video_info.video_feed : null;

                            BlueToothLogUpLoadUtils.uploadLog("getFileId",
                                    "",
                                    "",
                                    "",
                                    "getFileId:fail,fileId:" + StringUtils.safeString(failedFeed) + "，contentId：" + id,
                                    "1",
                                    bean.error_msg,
                                    "",
                                    "",
                                    "requestFileId");

                            // The shade blocks the UI and a toast reports the missing video. After
                            // 2000 ms, RemoveContentEvent carries this post's list position to
                            // subscribers and the activity finishes.
                            img_shade.setVisibility(View.VISIBLE);
                            ToastUtil.toastLongMessage("该视频不存在");

                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new RemoveContentEvent(position));
                                            VideoPlayerActivity.this.finish();
                                        }
                                    }, 2 * 1000);


                        }
                    }

                    // A transport failure is only logged; the screen keeps whatever state it had.
                    @Override
                    public void onError(Exception e) {
                        //请求失败回调

                        BlueToothLogUpLoadUtils.uploadLog("getFileId",
                                "",
                                "",
                                "",
                                "getFileId:fail,fileId:" + e.toString() + "，contentId：" + id,
                                "1",
                                e.toString(),
                                "",
                                "",
                                "requestFileId");

                    }
                });
    }

    /**
     * Sends the Flutter "native_refresh_lecture" event only when uploadStatus is "0" and a file id
     * was loaded. It then hides the comment panel and finishes.
     */
    private void back() {
        if (uploadStatus.equals("0")) {
            if (!videoFeed.equals("")) {
                HashMap<String, Object> map = new HashMap<>();
                FlutterBoostPlugin.singleton().sendEvent("native_refresh_lecture", map);

            }
        }
        hiddenComment();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * All plain click listeners registered in initView arrive here and are dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                back();
                break;
            case R.id.rl_titlebar://点击标题栏
            case R.id.view:
                hiddenComment();
                hiddenRecommend();
                break;

            case R.id.et_comment://弹起评论框

                // Mode 1 opens a new top-level comment dialog. Its dismiss listener hides the soft
                // keyboard using the clicked view.
                commentDialog = new CommentDialog(this, R.style.MyDialog, "", 1);


                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        android.util.Log.e("TAG","关闭了");
                        commentDialog.hideSoftKeyboard(v);
                    }
                });
                commentDialog.show();
                commentDialog.setOnButtonClickListener(new CommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String comment, int socialType) {
                        // Sends only when TimeUtil.isFastClick returns true. A new comment uses
                        // type "6" on content_id with flag 1, so the result is inserted at the top
                        // of the list.
                        if (TimeUtil.isFastClick()) {
                            sendComment(comment, content_id, "6", "6", SharedPreferencesUtils.getInstance().getString("uid"), 0, 1);
                        }

                    }
                });
                break;
            case R.id.img_close://隐藏评论区
                hiddenComment();
                break;
            case R.id.img_close_recommend://隐藏推荐区
                hiddenRecommend();
                break;
            case R.id.img_more:

                // A showFlag of 2 opens the owner menu. Otherwise whereFrom 0 shares the video
                // with the details fields, and any other value shares an article link built from
                // SHARE_URL, the post id and the "shareImg" extra.
                if(myShowFlag == 2){
                    showMenu();
                }else {

                    Log.e("TAG","whrerFrom:"+whereFrom);

                    if(whereFrom == 0) {
                        shareDialog = new ShareDialog(VideoPlayerActivity.this, videoTimeDuration, authorNickName, avatar, shareTitle, nickName, videoImage, "2", videoImageWidth, videoImageHeight, content_id, R.style.MyDialog);
                    }else{
                        shareDialog = new ShareDialog(VideoPlayerActivity.this, R.style.MyDialog,shareImg,shareTitle,shareIntro,Constant.SHARE_URL+"article&id="+content_id,"5",content_id,false);
                    }
                    shareDialog.show();
                }
                break;
            case R.id.img_video_details2:
                videoDetailsDialogFragment.show(getSupportFragmentManager(), "videoDetails");
                break;
            // Starts playback with the stored file id and title, hides the prompt and saves
            // "4gOrWifi" as 1. Later detail loads with status 2 then play without asking again.
            case R.id.ll_nowifi://继续播放
                SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                superPlayerModel.videoId = new SuperPlayerVideoId();
                superPlayerModel.videoId.fileId = videoId;
                superPlayerModel.appId = Constant.VIDEO_ID;

                superPlayerModel.title = title;
                superVodPlayerView.playWithModel(superPlayerModel);
                llNowifi.setVisibility(View.GONE);
                SharedPreferencesUtils.getInstance().putInt("4gOrWifi", 1);

                break;
        }
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    public void KeyBoardCancle() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * The offset parameter is what gets sent, but the callback reads the field this.offset. Page 1
     * replaces the adapter's data and later pages append to it.
     */
    private void requestCommentList(boolean loadMore, String content_id, int offset, int pagesize) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", offset);
        map.put("page_size", pagesize);
        map.put("resource_id", content_id);
        map.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        HttpImpl.get()
                .url(Constant.COMMENT_LIST)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<CommentListModel>() {
                    @Override
                    public void onResponse(CommentListModel bean) {//请求成功回调
                        if (bean.error_code == 0) {
                            if (bean.data != null) {
                                // Only the first load toggles the empty-list view, so an empty
                                // later page never hides comments that are already shown.
                                if (!loadMore) {
                                    llNolist.setVisibility(View.GONE);
                                }

                                if (VideoPlayerActivity.this.offset == 1) {
                                    commentAdapter.getDataList().clear();
                                    commentAdapter.addAll(bean.data.list);
                                } else {
                                    commentAdapter.getDataList().addAll(bean.data.list);
                                }
                                commentAdapter.notifyDataSetChanged();

                            } else {
                                if (!loadMore) {
                                    llNolist.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            if (!loadMore) {
                                llNolist.setVisibility(View.VISIBLE);
                            }

                        }
                        // loadFinish gets true only when data exists and the current page is below
                        // the response total. For example, page 1 of total 3 allows more loading,
                        // while page 3 of total 3 stops it.
                        loadMoreHelper.loadFinish(bean.data == null || VideoPlayerActivity.this.offset >= bean.data.total ? false : true);
                    }

                    // An initial load failure only shows a toast. A load-more failure also
                    // decrements the page and calls loadFinish(true), so scrolling can retry the
                    // same page.
                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(VideoPlayerActivity.this, "请检查网络连接");
                        if (loadMore) {
                            VideoPlayerActivity.this.offset--;
                            loadMoreHelper.loadFinish(true);
                        }
                    }
                });
    }


    /**
     * @param content   评论内容
     * @param commentId 被评论的id 帖子id或comment_id
     * @param type      评论类型 6：内容评论 7：回复评论
     * @param g_type    评论的 g_type 参数
     */
    private void sendComment(String content, String commentId, String type, String g_type, String uid, int position, int flag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commented_id", commentId);
        map.put("content", content);
        map.put("type", type);
        map.put("g_type", g_type);
        map.put("comment_user_id", uid);
        HttpImpl.postParams()
                .url(Constant.SEND_COMMENT)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueue(new OkRequestCallback<CommentDetailsModel>() {
                    @Override
                    public void onResponse(CommentDetailsModel bean) {
                        // On success the details are fetched again with status 1 (no replay) and the dialog is
                        // closed. The badge is bumped locally so it changes before that fetch
                        // returns.
                        if (bean.error_code == 0) {
                            llNolist.setVisibility(View.GONE);
                            requestDetails(content_id, 1);

                            commentDialog.dismiss();
                            // The badge text must parse as an integer. For example, "4" becomes
                            // "5".
                            tvCommentnum.setText(Integer.parseInt(tvCommentnum.getText().toString()) + 1 + "");

                            if (tvCommentnum.getText().toString().trim().equals("0")) {
                                tvCommentnum.setVisibility(View.GONE);
                            } else {
                                tvCommentnum.setVisibility(View.VISIBLE);
                            }

                            // Copies the response fields into the adapter's item type so the new
                            // entry renders like a fetched one.
                            CommentListModel.Data.CommentList list = new CommentListModel.Data.CommentList();
                            list.like_status = bean.data.like_status;
                            list.like_count = bean.data.like_count;
                            list.created_at = bean.data.created_at;
                            list.comment_user_id = bean.data.comment_user_id;
                            list.commented_id = bean.data.commented_id;
                            list.content = bean.data.content;
                            list.id = bean.data.id;
                            list.comment_user_info = bean.data.comment_user_info;
                            list.reply_list = bean.data.reply_list;


                            if (flag == 1) {
                                //添加评论
                                commentAdapter.addList(list);
                                rvComment.scrollToPosition(0);
                            } else {
                                //添加回复
                                commentAdapter.setList(list, position);
                            }
                            // Decides between the list and the empty view from the adapter's size
                            // after the insert or replace.
                            if (commentAdapter.getDataList().size() < 1) {
                                llNolist.setVisibility(View.VISIBLE);
                                rvComment.setVisibility(View.GONE);
                            } else {
                                llNolist.setVisibility(View.GONE);
                                rvComment.setVisibility(View.VISIBLE);
                            }


                            // Hides the keyboard through the decor view because the dialog has
                            // already been dismissed.
                            commentDialog.hideSoftKeyboard(getWindow().getDecorView());
                            ToastUtils.showShort(VideoPlayerActivity.this, bean.error_msg);
                        } else {
                            ToastUtils.showShort(VideoPlayerActivity.this, bean.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(VideoPlayerActivity.this, "请检查网络连接");
                    }
                });
    }

    /**
     * Hides the comment panel only if it is showing; the panel content is kept.
     */
    private void hiddenComment() {
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the recommendation panel only if it is showing; its adapter is kept.
     */
    private void hiddenRecommend() {
        if (llRecommend.getVisibility() == View.VISIBLE) {
            llRecommend.setVisibility(View.GONE);
        }

    }

    @Override

    protected void onResume() {

        super.onResume();

        // Lets the load-more helper resume after the activity returns to the foreground.
        loadMoreHelper.resume();




    }


    /**
     * The player pauses unless its play mode is 3; in mode 3 it keeps playing when the activity
     * leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //不是悬浮窗。不能切后台
        if (superVodPlayerView.getPlayMode() != 3) {
            superVodPlayerView.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Tells the controller to update its play-state display after the activity is brought back
        // from the stopped state.
        superVodPlayerView.mVodControllerSmall.setPLayStatus();


    }

    /**
     * Unregisters from EventBus first so no event reaches views being torn down. It then releases
     * the player, and also resets it unless the play mode is 3. Finally it dismisses the share
     * dialog, requests COS credentials for the video-log bucket under "app-video-log/" and
     * destroys the helpers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //如果不是悬浮窗的话，就退出播放
        superVodPlayerView.release();
        if (superVodPlayerView.getPlayMode() != 3) {
            superVodPlayerView.resetPlayer();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        if (noContentDialog != null) {
            noContentDialog = null;
        }

        UploadRequestUtil.getCosStsCredentials(this, UploadRequestUtil.isDebug, BucketType.UPLOAD_METHOD_VIDEO_LOG, BucketFactory.getInstance(BucketType.UPLOAD_METHOD_VIDEO_LOG), "app-video-log/", null);
        loadMoreHelper.destroy();
        immersionBar.destroy();
        finish();

    }


    /**
     * Runs on the main thread for a posted CommentDetailsModel. The row at bean.position is
     * replaced and scrolled into view, the badge rises by one, and the details are re-fetched with
     * status 1 so playback is not restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CommentDetailsModel bean) {
        CommentListModel.Data.CommentList list = new CommentListModel.Data.CommentList();
        list.like_status = bean.data.like_status;
        list.like_count = bean.data.like_count;
        list.created_at = bean.data.created_at;
        list.comment_user_id = bean.data.comment_user_id;
        list.commented_id = bean.data.commented_id;
        list.content = bean.data.content;
        list.id = bean.data.id;
        list.comment_user_info = bean.data.comment_user_info;
        list.reply_list = bean.data.reply_list;

        commentAdapter.setList(list, bean.position);
        rvComment.scrollToPosition(bean.position);

        tvCommentnum.setText(Integer.parseInt(tvCommentnum.getText().toString()) + 1 + "");

        if (tvCommentnum.getText().toString().trim().equals("0")) {
            tvCommentnum.setVisibility(View.GONE);
        } else {
            tvCommentnum.setVisibility(View.VISIBLE);
        }

        requestDetails(content_id, 1);

    }


    /**
     * Removes the row and shows the empty view once none remain. The badge drops by list_size; for
     * example, "5" with list_size 3 becomes "2", and a result of "0" hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delComment(DelCommentEvent delCommentEvent) {

        commentAdapter.delList(delCommentEvent.posttion);

        if (commentAdapter.getDataList().size() < 1) {
            llNolist.setVisibility(View.VISIBLE);
            rvComment.setVisibility(View.GONE);
        }


        requestDetails(content_id, 1);
        tvCommentnum.setText(Integer.parseInt(tvCommentnum.getText().toString()) - delCommentEvent.list_size + "");

        if (tvCommentnum.getText().toString().trim().equals("0")) {
            tvCommentnum.setVisibility(View.GONE);
        } else {
            tvCommentnum.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Sets the window's alpha (0.0 to 1.0). showMenu uses 0.7 to dim the screen behind its popup,
     * and 1.0 restores it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Opens a full-screen, focusable popup with edit, delete and listing entries; dismissing it
     * restores the window alpha. The listing entries are hidden when uploadStatus is "0".
     * Otherwise video_status "1" offers take-down and "0" offers put-up.
     */
    public void showMenu() {

        View view = getLayoutInflater().inflate(R.layout.video_menu_item_layout, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.img_more), Gravity.NO_GRAVITY, 0, 0);
        popupWindow.setOnDismissListener(() -> {
            bgAlpha(1f);
            popupWindow.dismiss();
        });
        bgAlpha(0.7f);

        TextView updateTv = view.findViewById(R.id.update_tv);
        TextView deleteTv = view.findViewById(R.id.delete_tv);
        view.findViewById(R.id.update_line);

        LinearLayout down_layout = view.findViewById(R.id.down_layout);
        LinearLayout up_layout = view.findViewById(R.id.up_layout);


        //如果没上传成功，就不显示下架上架

        if (uploadStatus.equals("0")) {
            down_layout.setVisibility(View.GONE);
            up_layout.setVisibility(View.GONE);

        } else {
            if(video_status.equals("1")){
                //上架
                down_layout.setVisibility(View.VISIBLE);
                up_layout.setVisibility(View.GONE);

            }else if(video_status.equals("0")){
                //下架
                down_layout.setVisibility(View.GONE);
                up_layout.setVisibility(View.VISIBLE);
            }
        }


        down_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                closePopup();
                // Take-down sends status "0" with the "doctorId" extra as the author.
                uploadVideoStatus("0", getIntent().getStringExtra("doctorId"));

            }
        });

        up_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopup();

                uploadVideoStatus("1", getIntent().getStringExtra("doctorId"));

            }
        });

        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen receives the title, feed id and image from the Intent, but the
                // content comes from SharedPreferences. That value is the latest one stored by
                // requestDetails or updateVideoInfo.
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("title", getIntent().getStringExtra("title"));
                dataMap.put("content", SharedPreferencesUtils.getInstance().getString("videoContent"));
                dataMap.put("feedId", getIntent().getStringExtra("feedId"));
                dataMap.put("imageUrl", getIntent().getStringExtra("imageUrl"));
                dataMap.put("isEdit", "1");
                dataMap.put("isEditFlag", "1");
                dataMap.put("videoId", content_id);
                dataMap.put("doctor_version", SharedPreferencesUtils.getInstance().getString("doctor_version"));
                Intent intent = new Intent(VideoPlayerActivity.this, FlutterVideoEditActivity.class);
                intent.putExtra("videoMap", dataMap);
                startActivity(intent);
                closePopup();
            }
        });

        // Asks for confirmation first. Confirming posts status 9 for this post, with the
        // "doctorId" extra as author, or the signed-in uid when that extra is "".
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopup();
                breakDialog = new Dialog(VideoPlayerActivity.this, R.style.MyDialog);
                breakDialog.setContentView(R.layout.dialog_delcomment);
                Window window = breakDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView tv_title = breakDialog.findViewById(R.id.tv_title);
                TextView tv_cancel = breakDialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = breakDialog.findViewById(R.id.tv_ok);
                tv_title.setText("确定要删除此视频吗？");
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissBreakDialog();

                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String doctor_id = getIntent().getStringExtra("doctorId");
                        dismissBreakDialog();
                        //调删除接口
                        loadingDialog.show();

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", content_id);
                        map.put("status", 9);
                        map.put("author", (doctor_id.equals("") ? SharedPreferencesUtils.getInstance().getString("uid"): doctor_id));
                        HttpImpl.postForm()
                                .url(Constant.UPLOAD_VIDEO)
                                .request(new OkHttpBaseRequest(map))
                                .load(null)
                                .build()
                                .enqueue(new OkRequestCallback<FlutterContentmodel>() {
                                    @Override
                                    public void onResponse(FlutterContentmodel bean) {//请求成功回调
                                        // On success it toasts, notifies Flutter with
                                        // "upload_video_refresh_list" and finishes. The loading
                                        // dialog is dismissed on every response and on error.
                                        if (bean.getError_code() == 0) {

                                            ToastUtil.toastShortMessage("删除成功");
                                            HashMap<String, Object> dataMap = new HashMap<>();
                                            FlutterBoostPlugin.singleton().sendEvent("upload_video_refresh_list", dataMap);
                                            finish();
                                        }

                                        loadingDialog.dismiss();

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        loadingDialog.dismiss();
                                    }
                                });

                    }
                });
                breakDialog.show();
            }
        });

        // Any touch on the popup's content view closes it. Returning false leaves the event
        // unconsumed by this listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                closePopup();
                return false;
            }
        });
    }

    /**
     * Restores the window alpha even when the popup was already dismissed, so the screen is never
     * left dimmed.
     */
    private void closePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        bgAlpha(1f);
    }


    /**
     * Cancels and clears the dialog only when it is showing; a hidden dialog keeps its reference.
     */
    private void dismissBreakDialog() {
        if (breakDialog != null) {
            if (breakDialog.isShowing()) {
                breakDialog.cancel();
                breakDialog.dismiss();
                breakDialog = null;
            }
        }
    }


    /**
     * up_flag "0" takes the post down and any other value puts it up. On error_code 0,
     * video_status, down_text and the controller bottom are updated and Flutter is told to refresh
     * its list. Putting a post up also reloads recommendations, while a non-zero error code gives
     * no feedback.
     */
    public void uploadVideoStatus(String up_flag, String doctor_id) {
        String content_id = this.content_id;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", content_id);
        map.put("status", up_flag);
        map.put("author", (doctor_id.equals("") ? SharedPreferencesUtils.getInstance().getString("uid") : doctor_id));
        HttpImpl.postForm()
                .url(Constant.UPLOAD_VIDEO)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<FlutterContentmodel>() {
                    @Override
                    public void onResponse(FlutterContentmodel bean) {
                        if (bean.getError_code() == 0) {
                            if (up_flag.equals("0")) {
                                ToastUtil.toastShortMessage("视频已下架");
                                down_text.setVisibility(View.VISIBLE);
                                video_status = "0";
                                superVodPlayerView.mVodControllerSmall.hidClassBottom(false);

                            } else {
                                video_status = "1";
                                ToastUtil.toastShortMessage("视频已上架");
                                down_text.setVisibility(View.GONE);
                                superVodPlayerView.mVodControllerSmall.hidClassBottom(true);
                                requestRecommend(content_id, identity == null ? "" : identity, doctor_id);


                            }
                            HashMap<String, Object> dataMap = new HashMap<>();

                            FlutterBoostPlugin.singleton().sendEvent("upload_video_refresh_list", dataMap);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(VideoPlayerActivity.this, "请检查网络连接");
                    }
                });

    }

    /**
     * A brightness of -1 sets the window value to -1f, which makes the window follow the system
     * brightness; this activity only passes -1. Any other value is clamped to at least 10, scaled
     * by 255 (so 128 gives about 0.50), and also written to the system SCREEN_BRIGHTNESS setting.
     */
    public static void setScreenBritness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = -1f;
        } else {
            if (brightness < 10) {
                brightness = 10;
            }
            lp.screenBrightness = Float.valueOf(brightness / 255f);
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        activity.getWindow().setAttributes(lp);
    }

}
