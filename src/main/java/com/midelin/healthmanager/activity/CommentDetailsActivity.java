/*
 * Shows one comment with its paged list of replies, and lets the user like it, reply to it or to a
 * reply, delete it, and open commenters' profile pages. Every load goes through requestReply,
 * which fills the header views and the reply adapter from a CommentDetailsModel. The load-more
 * listener pages forward through the shared offset field. The click handlers read state that the
 * latest response left behind: likeStatus, goodCountNum, uid and list_size. Sending a reply and
 * deleting the comment each post an EventBus event tagged with the "position" intent extra, then
 * either reload page one or close the screen.
 */
package com.midelin.healthmanager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.DelCommentEvent;
import com.midelin.healthmanager.model.CommentDetailsModel;
import com.midelin.healthmanager.model.CommentListModel;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.CommentDialog;
import com.midelin.healthmanager.view.dialog.DelCommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one comment, keyed by the "id" intent extra; that id is reused for loading, liking,
 * replying and deleting.
 */
public class CommentDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_v)
    ImageView imgV;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_likenum)
    TextView tvLikenum;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_commentnum)
    TextView tvCommentnum;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.rl_comment_item)
    RelativeLayout rlCommentItem;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.et_comment)
    RelativeLayout rlComment;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    private DelCommentDialog delCommentDialog;
    /**
     * List position passed in by the caller; it is only echoed back in the EventBus events from
     * delete and send, and defaults to 0.
     */
    private int position;
    private MyAdapter myAdapter;
    /**
     * Reply total from the latest successful response, read when the delete event is built.
     */
    private int list_size;
    private String comment_id;
    /**
     * offset is the 1-based page number, and pages hold 10 replies. The load-more listener
     * increments offset, requestReply rolls it back on failure, and sendComment resets it to 1.
     */
    private int offset = 1, pagesize = 10;
    private CommentDetailsModel commentDetailsModel;
    private CommentDialog commentDialog;
    /**
     * Commenter's user id from the latest response; it stays null until the first load succeeds.
     */
    private String uid;
    /**
     * "1" when the current user has liked the header comment, "0" otherwise, as set by the server
     * response and then flipped by clickLike.
     */
    private String likeStatus;
    /**
     * Header like count parsed from the response; it is adjusted locally by one after each
     * successful like or unlike.
     */
    private int goodCountNum;
    private LoadMoreHelper loadMoreHelpe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commentdetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Wires the header click targets, sets up the reply list, and requests page 1 using the
     * current offset and pagesize.
     */
    @Override
    protected void initView() {
        tvTitle.setText("评论详情");
        llBack.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        // Default 0 is used when the caller passed no position.
        position = getIntent().getIntExtra("position", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvReply.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter();
        rvReply.setAdapter(myAdapter);
        requestReply(getIntent().getStringExtra("id"), offset, pagesize);
        // The helper wraps the same RecyclerView and follows the activity's resume and destroy
        // calls below.
        loadMoreHelpe = new LoadMoreHelper(rvReply);
        delCommentDialog = new DelCommentDialog(this, R.style.MyDialog, 3);
        // Nested scrolling is off so the list scrolls inside the NestedScrollView with the header
        // instead of on its own.
        rvReply.setNestedScrollingEnabled(false);
        delCommentDialog.setOnButtonClickListener(new DelCommentDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick() {
                // Confirming the dialog deletes the header comment, never a reply.
                delComment(getIntent().getStringExtra("id"));
            }
        });
        // Pull-to-refresh is disabled; only pull-up paging is used.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // offset is advanced before the request, so a failed page is undone in
                // requestReply's onError rather than here.
                offset++;
                requestReply(getIntent().getStringExtra("id"), offset, pagesize);
            }
        });
    }

    /**
     * Sends a like (action "1") or unlike (action "-1") for the header comment. Only on error_code
     * 0 does it update the icon, colour, count and likeStatus; is_like 1 means liked and 2 means
     * unliked. On a network error nothing changes, so the header keeps its old state.
     */
    private void clickLike(String res_id, String type, String action, int is_like) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("res_id", res_id);
        stringHashMap.put("type", type);
        stringHashMap.put("action", action);
        HttpImpl.postParams()
                .url(Constant.CLICK_EVENT)
                .request(new OkHttpBaseRequest(stringHashMap))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onError(Exception paramException) {
                    }

                    @Override
                    public void onResponse(CommonModel dataList) {
                        if (dataList.error_code == 0) {
                            if (is_like == 1) {
                                likeStatus = "1";
                                imgLike.setImageResource(R.mipmap.bottom_good_icon);
                                tvLikenum.setTextColor(Color.parseColor("#fa5050"));
                                // Example: goodCountNum 4 becomes 5, and the shown text is rebuilt
                                // from that number.
                                goodCountNum = goodCountNum + 1;
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(goodCountNum))), false));
                                // The count is shown again once it is above zero, because loading
                                // hides it when both status and count are "0".
                                if (Integer.parseInt(tvLikenum.getText().toString()) > 0) {
                                    tvLikenum.setVisibility(View.VISIBLE);
                                }
                            } else if (is_like == 2) {
                                likeStatus = "0";
                                tvLikenum.setTextColor(Color.parseColor("#4e4c56"));
                                imgLike.setImageResource(R.mipmap.item_no_good_icon);
                                goodCountNum = goodCountNum - 1;
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(AppStringUtils.parseUnitToValue(String.valueOf(goodCountNum))), false));
                                // Unliking down to 0 hides the count, matching how a fresh load
                                // shows an unliked comment with no likes.
                                if (Integer.parseInt(tvLikenum.getText().toString()) == 0) {
                                    tvLikenum.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtils.showShort(CommentDetailsActivity.this, dataList.error_msg);
                        }
                    }
                });
    }

    /**
     * Hides the soft keyboard for the window that holds the given EditText.
     */
    public void hideSoftKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }
    /**
     * Dispatches every header click by view id; the cases share the intent variable.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.et_comment:
                // A new dialog is built on each tap, and the field keeps it so sendComment can
                // dismiss it after success.
                commentDialog = new CommentDialog(this, R.style.MyDialog, "", 1);
                commentDialog.setOnButtonClickListener(new CommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String content, int type) {
                        // A top-level reply targets the header comment id, with the user id taken
                        // from stored preferences.
                        sendComment(content, getIntent().getStringExtra("id"), "7", "6", SharedPreferencesUtils.getInstance().getString("uid"));
                    }
                });
                commentDialog.show();
                break;
            case R.id.img_delete:
                delCommentDialog.show();
                break;
            case R.id.img_head:
                intent = new Intent(CommentDetailsActivity.this, PersonalPageActivity.class);
                // uid is null until the details have loaded.
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.rl_like:
                // the like state is only known once the details have loaded
                if (likeStatus == null) {
                    break;
                }
                // Liked state "0" sends action "1" with is_like 1; "1" sends action "-1" with
                // is_like 2; other values do nothing.
                if (likeStatus.contains("0")) {
                    clickLike(getIntent().getStringExtra("id"), "7", "1", 1);
                } else if (likeStatus.contains("1")) {
                    clickLike(getIntent().getStringExtra("id"), "7", "-1", 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMoreHelpe.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity's reference to the dialog is cleared here.
        if (delCommentDialog != null) {
            delCommentDialog = null;
        }
        loadMoreHelpe.destroy();
    }

    /**
     * Deletes the comment by id. On success it posts a DelCommentEvent, closes the screen and
     * shows the server message; on failure it shows the message only, and a network error is
     * ignored.
     */
    private void delComment(String comments_id) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("comments_id", comments_id);
        HttpImpl.postParams()
                .url(Constant.DEL_COMMENT)
                .request(new OkHttpBaseRequest(stringHashMap))
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onError(Exception paramException) {
                    }

                    @Override
                    public void onResponse(final CommonModel dataList) {
                        if (dataList.error_code == 0) {
                            // list_size is the comment's reply count. The event carries that count
                            // plus one, so 3 replies give 4.
                            EventBus.getDefault().post(new DelCommentEvent(position, (list_size + 1)));
                            finish();
                            ToastUtils.showShort(CommentDetailsActivity.this, dataList.error_msg);

                        } else {
                            ToastUtils.showShort(CommentDetailsActivity.this, dataList.error_msg);
                        }
                    }
                });
    }

    /**
     * Posts a reply, used both from the header input and from tapping a reply row, which differ
     * only in commented_id. On success it dismisses the dialog, broadcasts the response, hides the
     * keyboard and reloads page one.
     */
    private void sendComment(String content, String commented_id, String type, String g_type, String comment_user_id) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("commented_id", commented_id);
        stringHashMap.put("content", content);
        stringHashMap.put("type", type);
        stringHashMap.put("g_type", g_type);
        stringHashMap.put("comment_user_id", comment_user_id);
        HttpImpl.postParams()
                .url(Constant.SEND_COMMENT)
                .request(new OkHttpBaseRequest(stringHashMap))
                .build()
                .enqueue(new OkRequestCallback<CommentDetailsModel>() {
                    @Override
                    public void onError(Exception paramException) {
                    }

                    @Override
                    public void onResponse(final CommentDetailsModel dataList) {
                        if (dataList.error_code == 0) {
                            commentDialog.dismiss();
                            // The new instance is replaced at once, so the event carries the
                            // server response itself with position written into it.
                            commentDetailsModel = new CommentDetailsModel();
                            commentDetailsModel = dataList;
                            commentDetailsModel.position = position;
                            EventBus.getDefault().post(commentDetailsModel);
                            commentDialog.hideSoftKeyboard(getWindow().getDecorView());
                            // Resetting offset makes the reload replace the list instead of
                            // appending, so the new reply appears in a fresh first page.
                            offset = 1;
                            requestReply(getIntent().getStringExtra("id"), offset, pagesize);
                            // These run before the reload returns, so they refresh and scroll the
                            // list as it was before the send.
                            myAdapter.notifyDataSetChanged();
                            rvReply.scrollToPosition(myAdapter.getItemCount() - 1);
                            ToastUtils.showShort(CommentDetailsActivity.this, dataList.error_msg);

                        } else {
                            ToastUtils.showShort(CommentDetailsActivity.this, dataList.error_msg);
                        }
                    }
                });
    }

    /**
     * Fetches the comment and one page of its replies by GET, sending page, page_size and the
     * stored user id. The offset parameter is the page requested; the callbacks compare it with
     * the field of the same name, which may have moved since.
     */
    private void requestReply(String id, final int offset, int pagesize) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("comments_id", id);
        stringHashMap.put("page", offset);
        stringHashMap.put("page_size", pagesize);
        stringHashMap.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        HttpImpl.get()
                .url(Constant.COMMENT_DETAILS)
                .request(new OkHttpBaseRequest(stringHashMap))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<CommentDetailsModel>() {
                    @Override
                    public void onError(Exception paramException) {
                        // Rollback example: the field is 3 and page 3 fails, so the field becomes
                        // 2 and the next load-more asks for page 3 again. No rollback happens if a
                        // newer request already changed the field, or for page 1.
                        if (offset > 1 && CommentDetailsActivity.this.offset == offset) {
                            CommentDetailsActivity.this.offset = offset - 1;
                        }
                        // Called on both paths so the load-more spinner always stops.
                        smartrefreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(final CommentDetailsModel dataList) {
                        // A null response or a non-zero error code is treated as a deleted
                        // comment.
                        if (dataList != null && dataList.error_code == 0) {
                            list_size = dataList.data.total;
                            uid = dataList.data.comment_user_id;
                            // The delete icon is shown only when the stored uid equals the
                            // commenter's id. INVISIBLE, unlike GONE, keeps the icon's space in
                            // the header layout.
                            if (SharedPreferencesUtils.getInstance().getString("uid").equals(dataList.data.comment_user_id)) {
                                imgDelete.setVisibility(View.VISIBLE);
                            } else {
                                imgDelete.setVisibility(View.INVISIBLE);
                            }
                            likeStatus = dataList.data.like_status;
                            tvCommentnum.setText("全部评论" + " " + dataList.data.total);
                            // With no replies the label shows without a number.
                            if(dataList.data.total==0){
                                tvCommentnum.setText("全部评论" + " ");
                            }
                            tvTime.setText(dataList.data.created_at);
                            tvName.setText(dataList.data.comment_user_info.nick_name);
                            // like_count arrives as a string and is parsed here, so it must hold a
                            // plain integer.
                            goodCountNum = Integer.valueOf(dataList.data.like_count);
                            // The verified badge shows only when is_certified is present and
                            // contains "1".
                            if (dataList.data.comment_user_info.addition_info.is_certified != null && dataList.data.comment_user_info.addition_info.is_certified.contains("1")) {
                                imgV.setVisibility(View.VISIBLE);
                            } else {
                                imgV.setVisibility(View.GONE);
                            }
                            // Three cases: not liked with zero likes hides the count, not liked
                            // with likes shows it, and liked shows it in red with the filled icon.
                            if ("0".contains(dataList.data.like_status) && "0".contains(dataList.data.like_count)) {
                                tvLikenum.setVisibility(View.GONE);
                                imgLike.setImageResource(R.mipmap.item_no_good_icon);
                            } else if ("0".contains(dataList.data.like_status) && !"0".contains(dataList.data.like_count)) {
                                tvLikenum.setVisibility(View.VISIBLE);
                                imgLike.setImageResource(R.mipmap.item_no_good_icon);
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(goodCountNum), false));
                            } else if ("1".contains(dataList.data.like_status)) {
                                tvLikenum.setVisibility(View.VISIBLE);
                                imgLike.setImageResource(R.mipmap.bottom_good_icon);
                                tvLikenum.setText(AppStringUtils.formatNum(String.valueOf(goodCountNum), false));
                                tvLikenum.setTextColor(Color.parseColor("#fa5050"));
                            }
                            GlideUtils.showHeadImg(CommentDetailsActivity.this, imgHead, dataList.data.comment_user_info.avatar);
                            tvContent.setText(dataList.data.content);
                            // Decided by the field, not the parameter: page 1 replaces the rows,
                            // and later pages are appended to them.
                            if (CommentDetailsActivity.this.offset == 1) {
                                myAdapter.getDataList().clear();
                                myAdapter.addAll(dataList.data.reply_list);
                            } else {
                                myAdapter.getDataList().addAll(dataList.data.reply_list);
                            }
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Shows "this comment has been deleted" and closes the screen.
                            ToastUtils.showShort(CommentDetailsActivity.this, "该评论已删除");
                            finish();
                        }
                        smartrefreshlayout.finishLoadMore();

                    }
                });
    }

    /**
     * Reply list adapter over the replies held by LoadMoreAdapter. Rows are bound from
     * getDataList, and per-row likes change the model in place before rebinding.
     */
    class MyAdapter extends LoadMoreAdapter<CommentListModel.Data.CommentList.ReplyList> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            // Every row inflates item_reply and is wrapped in the ViewHolder below.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false));
        }

        /**
         * Fills one reply row and sets its three click targets. The listeners capture the bound
         * position and read the row model again when clicked.
         */
        @Override
        public void onBindViewHolderSuper(final RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolderSuper(holder, position);
            if (holder instanceof ViewHolder) {
                GlideUtils.showHeadImg(CommentDetailsActivity.this, ((ViewHolder) holder).imgHead, getDataList().get(position).comment_user_info.avatar);
                ((ViewHolder) holder).tvTime.setText(getDataList().get(position).created_at);
                ((ViewHolder) holder).tvName.setText(getDataList().get(position).comment_user_info.nick_name);
                //判断是对评论的回复还是对回复的回复
                if (getDataList().get(position).comment_type.contains("is_comment")) {
                    ((ViewHolder) holder).tvContent.setText(getDataList().get(position).content);
                } else if (getDataList().get(position).comment_type.contains("is_reply")) {
                    // Content and the replied-to name are HTML-escaped before Html.fromHtml, so
                    // user text shows literally, after a grey "reply to name:" prefix.
                    String contentString = "<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(getDataList().get(position).content)) + "</font>" ;
                    String replyName = "<font color='#999999'>" + "回复 " + TextUtils.htmlEncode(String.valueOf(getDataList().get(position).reply_to_user_info.nick_name)) + ": "+ "</font>" ;
                    ((ViewHolder) holder).tvContent.setText(Html.fromHtml(replyName + contentString));
                }
                // Unlike the header, the count test here uses equals, so only the exact string "0"
                // hides the count.
                if (getDataList().get(position).like_status.contains("0") && "0".equals(getDataList().get(position).like_count)) {
                    ((ViewHolder) holder).img_like.setImageResource(R.mipmap.item_no_good_icon);
                    ((ViewHolder) holder).tvLikeNum.setVisibility(View.GONE);
                } else if (getDataList().get(position).like_status.contains("0") && !"0".equals(getDataList().get(position).like_count)) {
                    ((ViewHolder) holder).img_like.setImageResource(R.mipmap.item_no_good_icon);
                    ((ViewHolder) holder).tvLikeNum.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tvLikeNum.setText(AppStringUtils.formatNum(getDataList().get(position).like_count, false));
                    ((ViewHolder) holder).tvLikeNum.setTextColor(Color.parseColor("#999999"));
                } else if (getDataList().get(position).like_status.contains("1")) {
                    ((ViewHolder) holder).img_like.setImageResource(R.mipmap.bottom_good_icon);
                    ((ViewHolder) holder).tvLikeNum.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tvLikeNum.setText(AppStringUtils.formatNum(getDataList().get(position).like_count, false));
                    ((ViewHolder) holder).tvLikeNum.setTextColor(Color.parseColor("#fa5050"));
                }
                ((ViewHolder) holder).rl_reply_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog hint is taken from comment_user_info of the tapped row.
                        commentDialog = new CommentDialog(CommentDetailsActivity.this, R.style.MyDialog, "回复" + getDataList().get(position).comment_user_info.nick_name, 2);
                        commentDialog.show();
                        commentDialog.setOnButtonClickListener(new CommentDialog.OnDialogButtonClickListener() {
                            @Override
                            public void okButtonClick(String content, int type) {
                                // Replying to a reply sends that reply's id as commented_id; the
                                // rest of the send flow matches the header reply.
                                sendComment(content, getDataList().get(position).id, "7", "6", SharedPreferencesUtils.getInstance().getString("uid"));
                            }
                        });
                    }
                });
                ((ViewHolder) holder).rl_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same mapping as the header: "0" likes with action "1", "1" unlikes with
                        // action "-1".
                        if ("0".contains(getDataList().get(position).like_status)) {
                            clickLike(getDataList().get(position).id, "7", "1", position, 1);
                        } else if ("1".contains(getDataList().get(position).like_status)) {
                            clickLike(getDataList().get(position).id, "7", "-1", position, 2);
                        }
                    }
                });
                ((ViewHolder) holder).imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommentDetailsActivity.this, PersonalPageActivity.class);
                        // Opens the profile of the reply's author, not the header commenter.
                        intent.putExtra("uid", getDataList().get(position).comment_user_id);
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Like or unlike for one reply row. On success it writes the new status and count into the
         * row's model, then rebinds all rows so the icon and count follow. Example: like_count "7"
         * becomes "8" on a like.
         */
        private void clickLike(String res_id, String type, String action, final int position, int is_like) {
            HashMap<String, Object> stringHashMap = new HashMap<>();
            stringHashMap.put("res_id", res_id);
            stringHashMap.put("type", type);
            stringHashMap.put("action", action);
            HttpImpl.postParams()
                    .url(Constant.CLICK_EVENT)
                    .request(new OkHttpBaseRequest(stringHashMap))
                    .build()
                    .enqueue(new OkRequestCallback<CommonModel>() {
                        @Override
                        public void onError(Exception paramException) {
                        }

                        @Override
                        public void onResponse(final CommonModel dataList) {
                            if (dataList.error_code == 0) {
                                if (is_like == 1) {
                                    getDataList().get(position).like_status = "1";
                                    getDataList().get(position).like_count = "" + (Integer.parseInt(getDataList().get(position).like_count) + 1);
                                    notifyDataSetChanged();
                                } else if (is_like == 2) {
                                    getDataList().get(position).like_status = "0";
                                    getDataList().get(position).like_count = "" + (Integer.parseInt(getDataList().get(position).like_count) - 1);
                                    notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showShort(CommentDetailsActivity.this, dataList.error_msg);
                            }
                        }
                    });
        }
    }

    /**
     * Caches the views of one item_reply row, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHead, img_like;
        private TextView tvName, tvTime, tvContent, tvLikeNum;
        private RelativeLayout rl_like, rl_reply_item;

        public ViewHolder(View view) {
            super(view);
            imgHead = (ImageView) view.findViewById(R.id.img_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvLikeNum = (TextView) view.findViewById(R.id.tv_likenum);
            rl_reply_item = (RelativeLayout) view.findViewById(R.id.rl_reply_item);
            rl_like = (RelativeLayout) view.findViewById(R.id.rl_like);
            img_like = (ImageView) view.findViewById(R.id.img_like);
        }
    }
}
