/*
 * Shows one article in a screen that combines its HTML body, author header, like and comment
 * counters, recommended articles and a paged comment list. Setup wires the views, fires the detail
 * and first comment-page requests, and a successful detail response then triggers the
 * recommendation request. Several counters are kept in two forms: int fields such as commentNum
 * and fabulousNum, and TextViews whose text is parsed back to int when comments change. Comments
 * and replies come in through CommentDialog and sendComment, or through EventBus events handled by
 * refreshData and delComment, and each path patches the adapter row and the counters in place
 * rather than reloading the list.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.CommentAdapter;
import com.midelin.healthmanager.adapter.RecommendPostAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.DelCommentEvent;
import com.midelin.healthmanager.event.RemoveContentEvent;
import com.midelin.healthmanager.model.CommentDetailsModel;
import com.midelin.healthmanager.model.CommentListModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.HomeRecommendModel;
import com.midelin.healthmanager.model.PostDetailsModel;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.HtmlUitl;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.CommentDialog;
import com.midelin.healthmanager.view.dialog.NoContentDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for the header, bottom bar and share views, and
 * subscribes to EventBus for comment updates and deletions made elsewhere.
 */
public class PostDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_commentnum)
    TextView tvCommentnum;
    @BindView(R.id.tv_looknum)
    TextView tvLooknum;
    @BindView(R.id.tv_likenum)
    TextView tvLikenum;
    @BindView(R.id.tv_postname)
    TextView tvPostname;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.img_shade)
    ImageView img_shade;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.et_commentnum)
    TextView etCommentnum;
    @BindView(R.id.et_likenum)
    TextView etLikenum;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.et_comment)
    RelativeLayout etComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    /**
     * Author id taken from the detail response and passed as the "uid" extra when opening
     * PersonalPageActivity.
     */
    private String uid;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.img_v)
    ImageView imgV;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.rightImageMore)
    RelativeLayout rightImageMore;
    @BindView(R.id.tv_all_comment_num)
    TextView tvAllCommentNum;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.webpersonal)
    RelativeLayout webpersonal;
    @BindView(R.id.img_webv)
    ImageView imgWebv;
    @BindView(R.id.img_webhead)
    ImageView imgWebhead;
    @BindView(R.id.tv_webname)
    TextView tvWebname;
    @BindView(R.id.tv_webtitle)
    TextView tvWebtitle;
    @BindView(R.id.all_layout)
    LinearLayout all_layout;
    @BindView(R.id.ll_nolist)
    LinearLayout llNolist;
    /**
     * Article id read from the "id" intent extra and used for the detail, comment-list and
     * recommendation requests.
     */
    private String id;
    /**
     * Running like count that clickLike raises or lowers by one after the server accepts a like or
     * unlike; seeded from like_count in the detail response.
     */
    private int fabulousNum;
    private ShareDialog shareDialog;
    /**
     * offset is the 1-based comment page number, raised by load-more and rolled back when a load
     * fails; pagesize is the number of comments requested per page.
     */
    private int offset = 1, pagesize = 10;
    private CommentAdapter commentAdapter;
    /**
     * Id of the comment being replied to, set when a comment row is tapped and sent as
     * commented_id in sendComment.
     */
    private String commentId;
    private CommentDialog commentDialog;
    /**
     * Comment total kept alongside the TextViews and changed by one for each new comment or reply,
     * and by event.list_size for each deletion.
     */
    private int commentNum;
    /**
     * Like state from behavior_info: "1" when liked, "0" or null when not; onClick uses it to
     * choose between like and unlike.
     */
    private String likeStatus;
    private int likeNum;
    private String shareImg;
    private String shareTitle, shareIntro;
    private NoContentDialog noContentDialog;
    /**
     * Position of this article in the list that opened the screen, from the "position" extra
     * (default 0); sent in RemoveContentEvent when the article no longer exists.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postdetails;
    }

    @Override
    protected void initView() {
        imgBack.setOnClickListener(this);
        rlPersonal.setOnClickListener(this);
        webpersonal.setOnClickListener(this);
        etComment.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        rightImageMore.setOnClickListener(this);
        // The listener has an empty body, but setting it makes the shade clickable, so taps on the
        // shade are consumed and do not reach the views beneath it.
        img_shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        position = getIntent().getIntExtra("position", 0);

        id = getIntent().getStringExtra("id");
        shareImg = getIntent().getStringExtra("shareImg");
        // The detail and first comment-page requests are sent as soon as the id is read; the
        // detail response fills the header and then starts the recommendation request.
        requestDetails(id);
        Log.e("sjl", "文章id：" + id);
        requestCommentList(false, id, offset, pagesize);
        WebSettings webSettings = webview.getSettings();
        // The article body is HTML from the server that the WebView renders; JavaScript is enabled
        // for it and zoom is turned off.
        webSettings.setJavaScriptEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webSettings.setSupportZoom(false);//禁止缩放
        webSettings.setBuiltInZoomControls(false);
        // Both RecyclerViews sit inside the NestedScrollView, so their own nested scrolling is
        // turned off and the outer view scrolls the whole page.
        rvComment.setNestedScrollingEnabled(false);
        rvRecommend.setNestedScrollingEnabled(false);
        // Only load-more is used: each pull raises offset and asks for the next page as an append.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                offset++;
                requestCommentList(true, id, offset, pagesize);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Past 410 px of vertical scroll the compact author row (rlPersonal) is shown in
                // the title bar in place of the title image; at 410 or below the title image
                // returns.
                if (scrollY > 410) {
                    rlPersonal.setVisibility(View.VISIBLE);
                    imgTitle.setVisibility(View.GONE);
                } else {
                    rlPersonal.setVisibility(View.GONE);
                    imgTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        // On OK the dialog is dismissed and the activity finishes.
        noContentDialog = new NoContentDialog(this, R.style.MyDialog, 1);
        noContentDialog.setOnButtonClickListener(new NoContentDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                noContentDialog.dismiss();
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvComment.setLayoutManager(linearLayoutManager2);
        commentAdapter = new CommentAdapter(this);
        // Tapping a comment's reply area stores its id, opens a reply dialog titled with the
        // commenter's name, and sends a reply with from = 2 so that sendComment merges the result
        // into the row at the given position instead of adding a new row.
        commentAdapter.setOnContentClickListener(new CommentAdapter.OnContentClickListener() {
            @Override
            public void setOnClickListener(int position, String string, String name) {

                commentId = string;
                commentDialog = new CommentDialog(PostDetailsActivity.this, R.style.MyDialog, "回复" + name, 2);
                commentDialog.show();
                commentDialog.setOnButtonClickListener(new CommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String content, int type) {
                        sendComment(content, commentId, "7", "6", SharedPreferencesUtils.getInstance().getString("uid"), position, 2);
                    }
                });
            }
        });
        rvComment.setAdapter(commentAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Each registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Loads the article detail and fills the screen from it. When error_code is 0 and data is
     * present, the recommendation request is chained and the counters, body, author block and like
     * and comment icons are set. Any other error_code shows the shade and a toast, then closes the
     * screen after a delay. onError has an empty body.
     */
    private void requestDetails(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpImpl.get().url(Constant.POST_DETAILS).request(new OkHttpBaseRequest(map)).load(DefLoad.use(this)).build()
                .enqueue(new OkRequestCallback<PostDetailsModel>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(PostDetailsModel postDetailsModel) {
                        Log.e("sjl", "请求文章详情成功:" + postDetailsModel.error_code);

                        if (postDetailsModel.error_code == 0){
                            Log.e("sjl", "请求文章详情成功:" + postDetailsModel.data);
                            if (postDetailsModel.data != null) {
                                String authorId = postDetailsModel.data.author;
                                requestRecommend(id, authorId);
                                Log.e("sjl", "请求文章详情成功");
                                img_shade.setVisibility(View.GONE);
                                // Integer.parseInt and Integer.valueOf require like_count and
                                // comment_count to be plain integer strings; any other text throws
                                // NumberFormatException here.
                                likeNum = Integer.parseInt(postDetailsModel.data.like_count);
                                commentNum = Integer.parseInt(postDetailsModel.data.comment_count);
                                shareTitle = postDetailsModel.data.title;
                                // The share intro is the article content with its HTML tags
                                // stripped, so the share dialog gets plain text.
                                shareIntro = HtmlUitl.delHTMLTag(postDetailsModel.data.content);
                                uid = postDetailsModel.data.author;
                                // The body is loaded from a string with a null base URL, so the
                                // WebView renders the server HTML directly.
                                webview.loadDataWithBaseURL(null, postDetailsModel.data.content, "text/html", "utf-8", null);
                                tvPostname.setText(postDetailsModel.data.title);
                                tvLooknum.setText(AppStringUtils.formatNum(postDetailsModel.data.view_count, false));
                                // tvCommentnum and tvAllCommentNum get the raw comment_count text,
                                // because sendComment, refreshData and delComment later parse that
                                // text back with Integer.parseInt.
                                tvCommentnum.setText(postDetailsModel.data.comment_count);
                                fabulousNum = Integer.valueOf(postDetailsModel.data.like_count);
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(fabulousNum), false));
                                tvAllCommentNum.setText(postDetailsModel.data.comment_count + "");

                                // The "all comments" count is hidden when the total is exactly
                                // "0".
                                if (tvAllCommentNum.getText().toString().trim().equals("0")) {
                                    tvAllCommentNum.setVisibility(View.GONE);
                                } else {
                                    tvAllCommentNum.setVisibility(View.VISIBLE);
                                }
                                String Datetime = postDetailsModel.data.created_at;
                                // Keeps everything except the last nine characters of created_at;
                                // this needs created_at to be at least nine characters long, or
                                // substring throws.
                                tvTime.setText(Datetime.substring(0, (Datetime.length()-9)));
                                // The same circle-cropped options, with head_defult as
                                // placeholder, error and fallback image, are used for both avatar
                                // views: the title-bar one and the one above the article.
                                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult)
                                        .fallback(R.mipmap.head_defult);
                                Glide.with(PostDetailsActivity.this).load(postDetailsModel.data.author_info.avatar).apply(options).into(imgHead);
                                tvName.setText(postDetailsModel.data.author_info.nick_name);
                                Glide.with(PostDetailsActivity.this).load(postDetailsModel.data.author_info.avatar).apply(options).into(imgWebhead);
                                tvWebname.setText(postDetailsModel.data.author_info.nick_name);
                                // The bottom-bar comment badge is hidden at zero and otherwise
                                // shows the formatted count.
                                if (commentNum ==0){
                                    etCommentnum.setVisibility(View.GONE);
                                }else {
                                    etCommentnum.setVisibility(View.VISIBLE);
                                    etCommentnum.setText(AppStringUtils.formatNum(String.valueOf(commentNum), false));
                                }

                                etLikenum.setText(AppStringUtils.formatNum(postDetailsModel.data.like_count, false));
                                // Author subtitle rules: when a certification description exists
                                // and is_certified contains "1", the verified badges and the
                                // description are shown. Otherwise the badges are hidden and the
                                // intro is shown if there is one; if there is no intro, both
                                // subtitles are hidden. Every shown text is limited to 20 by
                                // limitedText.
                                if (postDetailsModel.data.author_info.addition_info != null) {
                                    if (!TextUtils.isEmpty(postDetailsModel.data.author_info.addition_info.is_certified_desc)) {
                                        if (postDetailsModel.data.author_info.addition_info.is_certified.contains("1")) {//显示认证状态
                                            imgV.setVisibility(View.VISIBLE);
                                            imgWebv.setVisibility(View.VISIBLE);
                                            tvTitle.setVisibility(View.VISIBLE);
                                            tvTitle.setText(AppStringUtils.limitedText(postDetailsModel.data.author_info.addition_info.is_certified_desc, 20));
                                            tvWebtitle.setVisibility(View.VISIBLE);
                                            tvWebtitle.setText(AppStringUtils.limitedText(postDetailsModel.data.author_info.addition_info.is_certified_desc, 20));
                                        } else {//显示个人简介
                                            imgV.setVisibility(View.GONE);
                                            imgWebv.setVisibility(View.GONE);
                                            if (!TextUtils.isEmpty(postDetailsModel.data.author_info.intro)) {
                                                tvWebtitle.setVisibility(View.VISIBLE);
                                                tvWebtitle.setText(AppStringUtils.limitedText(postDetailsModel.data.author_info.intro, 20));

                                                tvTitle.setVisibility(View.VISIBLE);
                                                tvTitle.setText(AppStringUtils.limitedText(postDetailsModel.data.author_info.intro, 20));
                                            } else {
                                                tvTitle.setVisibility(View.GONE);
                                                tvWebtitle.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {//显示个人简介
                                        imgV.setVisibility(View.GONE);
                                        imgWebv.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(postDetailsModel.data.author_info.intro)) {
                                            tvWebtitle.setVisibility(View.VISIBLE);
                                            tvWebtitle.setText(AppStringUtils.limitedText(postDetailsModel.data.author_info.intro, 20));
                                            tvTitle.setVisibility(View.VISIBLE);
                                            tvTitle.setText(AppStringUtils.limitedText(postDetailsModel.data.author_info.intro, 20));
                                        } else {
                                            tvTitle.setVisibility(View.GONE);
                                            tvWebtitle.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // "0".contains(x) is true only when x is "0" or the empty string,
                                // so an empty comment_count also gets the no-comment icon; for
                                // "12" it is false and the badge is filled.
                                if ("0".contains(postDetailsModel.data.comment_count)) {
                                    imgComment.setImageResource(R.mipmap.bottom_no_comment_icon);
                                } else {
                                    imgComment.setImageResource(R.mipmap.bottom_comment_icon);
                                    etCommentnum.setText(AppStringUtils.formatNum(String.valueOf(commentNum), false));
                                }
                                // With a like_status, "0" status and a "0" like count show the
                                // grey icon and hide the count, while status "1" shows the liked
                                // icon with a red count. With no like_status, the grey icon is
                                // used, and the count is hidden only when like_count is "0".
                                if (postDetailsModel.data.behavior_info.like_status != null) {
                                    likeStatus = postDetailsModel.data.behavior_info.like_status;
                                    if ("0".contains(postDetailsModel.data.like_count) && postDetailsModel.data.behavior_info.like_status.contains("0")) {
                                        imgLike.setImageResource(R.mipmap.bottom_no_good_icon);
                                        etLikenum.setVisibility(View.GONE);
                                    } else if (postDetailsModel.data.behavior_info.like_status.contains("1")) {
                                        imgLike.setImageResource(R.mipmap.bottom_good_icon);
                                        etLikenum.setVisibility(View.VISIBLE);
                                        etLikenum.setText(AppStringUtils.formatNum(postDetailsModel.data.like_count, false));
                                        etLikenum.setTextColor(Color.parseColor("#fa5050"));
                                    } else if (postDetailsModel.data.behavior_info.like_status.contains("1") && !"0".contains(postDetailsModel.data.like_count)) {
                                        imgLike.setImageResource(R.mipmap.bottom_no_good_icon);
                                        etLikenum.setVisibility(View.VISIBLE);
                                        etLikenum.setText(AppStringUtils.formatNum(postDetailsModel.data.like_count, false));
                                    }
                                } else {
                                    if ("0".contains(postDetailsModel.data.like_count)) {
                                        imgLike.setImageResource(R.mipmap.bottom_no_good_icon);
                                        etLikenum.setVisibility(View.GONE);
                                    } else {
                                        imgLike.setImageResource(R.mipmap.bottom_no_good_icon);
                                        etLikenum.setVisibility(View.VISIBLE);
                                        etLikenum.setText(AppStringUtils.formatNum(postDetailsModel.data.like_count, false));
                                        etLikenum.setTextColor(Color.parseColor("#fa5050"));
                                    }
                                }
                            }
                        }else {
                            // Error path: the shade covers the page and a toast appears. After
                            // 2000 ms a RemoveContentEvent with this article's list position is
                            // posted so that a subscriber can drop the entry, and the activity
                            // finishes.
                            img_shade.setVisibility(View.VISIBLE);
                            ToastUtil.toastLongMessage("该文章不存在");
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //延时跳转的内容
                                    EventBus.getDefault().post(new RemoveContentEvent(position));
                                    finish();
                                }
                            }, 2000);
                        }
                    }
                });
    }

    /**
     * Loads one page of comments for resId on behalf of the stored user. When error_code is 0 and
     * data is present, the page replaces the adapter data (offset 1) or is appended to it. A
     * failed first load shows the empty-list placeholder. finishLoadMore is called on every
     * outcome so the load-more footer stops spinning.
     */
    private void requestCommentList(boolean isLoadMore, String resId, int page, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);
        map.put("resource_id", resId);
        map.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        HttpImpl.get().url(Constant.COMMENT_LIST).request(new OkHttpBaseRequest(map)).load(null).build()
                .enqueue(new OkRequestCallback<CommentListModel>() {
                    @Override
                    public void onError(Exception e) {
                        // Rolls back a failed page so the next pull asks for it again; for
                        // example, offset 3 fails, offset becomes 2, and the next load-more raises
                        // it to 3 again. The offset == page check leaves offset alone if another
                        // page was requested in the meantime.
                        if (page > 1 && PostDetailsActivity.this.offset == page) {
                            PostDetailsActivity.this.offset = page - 1;
                        }
                        smartrefreshlayout.finishLoadMore();
                        ToastUtils.showShort(PostDetailsActivity.this, "请检查网络连接");
                    }

                    @Override
                    public void onResponse(CommentListModel commentListModel) {
                        if (commentListModel.error_code == 0 && commentListModel.data != null) {
                            if (!isLoadMore){
                                llNolist.setVisibility(View.GONE);
                            }
                            // An empty or null page hides the total and swaps in an empty list, so
                            // the addAll calls below never get null.
                            if (commentListModel.data.list == null || commentListModel.data.list.size() == 0) {
                                tvAllCommentNum.setVisibility(View.GONE);
                                commentListModel.data.list = new ArrayList<>();
                            } else {
                                tvAllCommentNum.setVisibility(View.VISIBLE);
                            }
                            // This checks the field offset, not the page argument, so a page is
                            // treated as the first page whenever offset is 1 when the response
                            // arrives.
                            if (offset == 1) {
                                commentAdapter.getDataList().clear();
                                commentAdapter.addAll(commentListModel.data.list);
                            } else {
                                commentAdapter.getDataList().addAll(commentListModel.data.list);
                            }
                            commentAdapter.notifyDataSetChanged();
                        }else {
                            // Only the initial load toggles the empty placeholder; a failed
                            // load-more leaves what is already shown.
                            if (!isLoadMore){
                                llNolist.setVisibility(View.VISIBLE);
                            }
                        }
                        smartrefreshlayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The bottom comment box opens a top-level comment dialog (type 1); it is sent against
            // the article id with from = 1, so the new comment is added as a new row.
            case R.id.et_comment:
                commentDialog = new CommentDialog(PostDetailsActivity.this, R.style.MyDialog, "", 1);
                commentDialog.show();
                commentDialog.setOnButtonClickListener(new CommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String content, int type) {
                        sendComment(content, getIntent().getStringExtra("id"), "6", "6", SharedPreferencesUtils.getInstance().getString("uid"), 0, 1);
                    }
                });
                break;
            case R.id.rightImageMore:
            case R.id.rl_share:
                // The share link is Constant.SHARE_URL followed by "article&id=" and the article
                // id; the image comes from the intent, and the title and intro come from the
                // detail response, so both are null until that response arrives.
                shareDialog = new ShareDialog(this, R.style.MyDialog, shareImg, shareTitle, shareIntro, Constant.SHARE_URL + "article&id=" + getIntent().getStringExtra("id"), "1", getIntent().getStringExtra("id"), false);
                shareDialog.show();
                break;
            case R.id.rl_like:
                // A null or "0" status sends a like (action "1", actionStatus 1) and a "1" status
                // sends an unlike (action "-1", actionStatus 2); likeStatus only changes after the
                // server confirms, in clickLike.
                if (likeStatus == null || likeStatus.contains("0")) {
                    clickLike(getIntent().getStringExtra("id"), "6", "1", 1);
                } else if (likeStatus.contains("1")) {
                    clickLike(getIntent().getStringExtra("id"), "6", "-1", 2);
                }
                break;
            case R.id.rl_personal:
            case R.id.webpersonal:
                Intent intent = new Intent(PostDetailsActivity.this, PersonalPageActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.rl_comment:
                // Scrolls the page to the sum of the measured heights of the blocks above the
                // comment list, bringing the comments to the top; this depends on the views having
                // been measured already.
                scrollView.scrollTo(0, webview.getMeasuredHeight() + rvRecommend.getMeasuredHeight() + llTop.getMeasuredHeight() + tvRecommend.getMeasuredHeight() + tvAllCommentNum.getMeasuredHeight() + rlTime.getMeasuredHeight());
                break;
        }
    }

    /**
     * Loads recommended articles for this article and installs a new RecommendPostAdapter on each
     * success. When the stored "identity" equals "8", the author id and ctype 3 are added to the
     * query. A null response or a non-zero error_code leaves the list unchanged, and onError has
     * an empty body.
     */
    private void requestRecommend(String id, String author) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (SharedPreferencesUtils.getInstance().getString("identity").equals("8")) {
            map.put("author", author);
            map.put("ctype", 3);
        }
        HttpImpl.get().url(Constant.POST_RECOMMEND).request(new OkHttpBaseRequest(map)).load(null).build()
                .enqueue(new OkRequestCallback<HomeRecommendModel>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(HomeRecommendModel homeRecommendModel) {
                        if (homeRecommendModel != null) {
                            if (homeRecommendModel.error_code == 0) {
                                RecommendPostAdapter adapter = new RecommendPostAdapter(homeRecommendModel.data.list, PostDetailsActivity.this, 0);
                                rvRecommend.setAdapter(adapter);
                            }
                        }

                    }
                });
    }

    /**
     * Sends a like (actionStatus 1) or unlike (actionStatus 2) for a resource and updates the UI
     * only on error_code 0; other error codes show the server message, and onError has an empty
     * body. For example, with fabulousNum 4, a confirmed unlike gives 3, sets likeStatus to "0",
     * turns the count grey and keeps it visible; from 1 it gives 0 and hides the badge.
     */
    private void clickLike(String res_id, String type, String action, int actionStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("res_id", res_id);
        map.put("type", type);
        map.put("action", action);
        HttpImpl.postParams().url(Constant.CLICK_EVENT).request(new OkHttpBaseRequest(map)).build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(CommonModel commonModel) {
                        if (commonModel.error_code == 0) {
                            if (actionStatus == 1) {
                                likeStatus = "1";
                                imgLike.setImageResource(R.mipmap.bottom_good_icon);
                                etLikenum.setTextColor(Color.parseColor("#fa5050"));
                                fabulousNum = fabulousNum + 1;
                                if (fabulousNum != 0) {
                                    etLikenum.setVisibility(View.VISIBLE);
                                } else {
                                    etLikenum.setVisibility(View.GONE);
                                }
                                // The new count goes through parseUnitToValue and then formatNum,
                                // the same formatting the comment counters use, and is written to
                                // both the bottom badge and the header counter.
                                etLikenum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(fabulousNum))), false));
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(fabulousNum))), false));
                            } else if (actionStatus == 2) {
                                fabulousNum = fabulousNum - 1;
                                likeStatus = "0";
                                if (fabulousNum != 0) {
                                    etLikenum.setVisibility(View.VISIBLE);
                                } else {
                                    etLikenum.setVisibility(View.GONE);
                                }
                                etLikenum.setTextColor(Color.parseColor("#4e4c56"));
                                imgLike.setImageResource(R.mipmap.bottom_no_good_icon);
                                etLikenum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(fabulousNum))), false));
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(fabulousNum))), false));
                            }
                        } else {
                            ToastUtils.showShort(PostDetailsActivity.this, commonModel.error_msg);
                        }
                    }
                });
    }

    /**
     * Posts a comment or reply and merges the result into the list without reloading it. from = 1
     * adds a new top-level row and scrolls to the comment section; any other value replaces the
     * row at pos with the updated one. On success the counters go up by one and the dialog and
     * keyboard are dismissed; a non-zero error_code only shows the server message. onError has an
     * empty body.
     */
    private void sendComment(String content, String commented_id, String type, String g_type, String comment_user_id, int pos, int from) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commented_id", commented_id);
        map.put("content", content);
        map.put("type", type);
        map.put("g_type", g_type);
        map.put("comment_user_id", comment_user_id);
        HttpImpl.postParams().url(Constant.SEND_COMMENT).request(new OkHttpBaseRequest(map)).build()
                .enqueue(new OkRequestCallback<CommentDetailsModel>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(CommentDetailsModel commentDetailsModel) {
                        if (commentDetailsModel.error_code == 0) {
                            llNolist.setVisibility(View.GONE);
                            // The zero case shows the badge and switches to the filled comment
                            // icon, because both were hidden or greyed when the detail showed no
                            // comments.
                            if (commentNum == 0) {
                                commentNum = 1;
                                etCommentnum.setVisibility(View.VISIBLE);
                                etCommentnum.setText("1");
                                imgComment.setImageResource(R.mipmap.bottom_comment_icon);
                            } else {
                                commentNum = commentNum + 1;
                                etCommentnum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(commentNum))), false));
                            }
                            // Both header counters are plain integer text, parsed, increased by
                            // one and written back; for example "9" becomes "10".
                            tvCommentnum.setText(Integer.parseInt(tvCommentnum.getText().toString()) + 1 + "");
                            tvAllCommentNum.setText(Integer.parseInt(tvAllCommentNum.getText().toString()) + 1 + "");
                            if (tvAllCommentNum.getText().toString().trim().equals("0")) {
                                tvAllCommentNum.setVisibility(View.GONE);
                            } else {
                                tvAllCommentNum.setVisibility(View.VISIBLE);
                            }
                            // commentDialog is the dialog opened most recently by onClick or the
                            // reply listener; the send callback fills it before this request is
                            // made.
                            commentDialog.dismiss();

                            // Builds a list row from the response, copying the fields the adapter
                            // row uses, so the new comment can be inserted without a list reload.
                            CommentListModel.Data.CommentList bean = new CommentListModel.Data.CommentList();
                            bean.like_status = commentDetailsModel.data.like_status;
                            bean.like_count = commentDetailsModel.data.like_count;
                            bean.created_at = commentDetailsModel.data.created_at;
                            bean.comment_user_id = commentDetailsModel.data.comment_user_id;
                            bean.commented_id = commentDetailsModel.data.commented_id;
                            bean.content = commentDetailsModel.data.content;
                            bean.total = commentDetailsModel.data.total;
                            bean.id = commentDetailsModel.data.id;
                            bean.comment_user_info = commentDetailsModel.data.comment_user_info;
                            // An empty reply_list means a top-level comment and is used as is.
                            // Otherwise this is a reply: the existing row's reply list at pos is
                            // reused and the newest reply is placed at index 0, which changes that
                            // row's list in place.
                            if (commentDetailsModel.data.reply_list.size() <= 0) {
                                bean.reply_list = commentDetailsModel.data.reply_list;
                            } else {
                                bean.reply_list = commentAdapter.getDataList().get(pos).reply_list;
                                bean.reply_list.add(0, commentDetailsModel.data.reply_list.get(0));
                            }

                            if (from == 1) {
                                commentAdapter.addList(bean);
                                rvComment.scrollToPosition(0);

                                scrollView.scrollTo(0, webview.getMeasuredHeight() + rvRecommend.getMeasuredHeight() + llTop.getMeasuredHeight() + tvRecommend.getMeasuredHeight() + tvAllCommentNum.getMeasuredHeight() + rlTime.getMeasuredHeight());
                            } else {
                                commentAdapter.setList(bean, pos);
                                rvComment.scrollToPosition(pos);
                            }
                            commentDialog.hideSoftKeyboard(getWindow().getDecorView());
                            ToastUtils.showShort(PostDetailsActivity.this, commentDetailsModel.error_msg);
                        } else {
                            ToastUtils.showShort(PostDetailsActivity.this, commentDetailsModel.error_msg);
                        }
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
        EventBus.getDefault().unregister(this);
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (noContentDialog != null) {
            noContentDialog = null;
        }
    }

    /**
     * Receives a CommentDetailsModel posted on EventBus for a reply made elsewhere, then replaces
     * the row at model.position and raises every comment counter by one. Only the first three
     * replies are kept: with 5 replies, indexes 4 and 3 are removed, leaving 0 to 2. This changes
     * the posted model's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CommentDetailsModel model) {

        CommentListModel.Data.CommentList bean = new CommentListModel.Data.CommentList();
        bean.like_status = model.data.like_status;
        bean.like_count = model.data.like_count;
        bean.created_at = model.data.created_at;
        bean.comment_user_id = model.data.comment_user_id;
        bean.commented_id = model.data.commented_id;
        bean.content = model.data.content;
        bean.id = model.data.id;
        bean.total = model.data.total;
        bean.comment_user_info = model.data.comment_user_info;
        int size = model.data.reply_list.size();
        if (size > 3) {
            for (int i = size - 1; i >= 3; i--) {
                model.data.reply_list.remove(i);
            }
            bean.reply_list = model.data.reply_list;
        } else {
            bean.reply_list = model.data.reply_list;
        }
        commentAdapter.setList(bean, model.position);
        rvComment.scrollToPosition(model.position);

        tvCommentnum.setText(Integer.parseInt(tvCommentnum.getText().toString()) + 1 + "");
        tvAllCommentNum.setText(Integer.parseInt(tvAllCommentNum.getText().toString()) + 1 + "");
        if (tvAllCommentNum.getText().toString().trim().equals("0")) {
            tvAllCommentNum.setVisibility(View.GONE);
        } else {
            tvAllCommentNum.setVisibility(View.VISIBLE);
        }
        commentNum = commentNum + 1;
        etCommentnum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(commentNum))), false));
    }

    /**
     * Removes the deleted comment row and subtracts event.list_size from every comment counter;
     * for example, deleting a comment that has two replies with list_size 3 turns "10" into "7".
     * When the total reaches "0", the empty placeholder is shown and, after layout, the page
     * scrolls to the bottom so the placeholder is in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delComment(DelCommentEvent event){
        commentAdapter.delList(event.posttion);
        tvCommentnum.setText(Integer.parseInt(tvCommentnum.getText().toString()) - event.list_size + "");
        tvAllCommentNum.setText(Integer.parseInt(tvAllCommentNum.getText().toString()) - event.list_size + "");
        if (tvAllCommentNum.getText().toString().trim().equals("0")) {
            tvAllCommentNum.setVisibility(View.GONE);
            llNolist.setVisibility(View.VISIBLE);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    //改变滚动条的位置
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            tvAllCommentNum.setVisibility(View.VISIBLE);
            llNolist.setVisibility(View.GONE);
        }
        // The bottom badge follows the same rule as in the detail response: it is hidden when the
        // formatted count reads "0".
        commentNum = commentNum -event.list_size;
        etCommentnum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(commentNum))), false));
        if (etCommentnum.getText().toString().trim().equals("0")){
            etCommentnum.setVisibility(View.GONE);
        }else {
            etCommentnum.setVisibility(View.VISIBLE);
        }
    }

}
