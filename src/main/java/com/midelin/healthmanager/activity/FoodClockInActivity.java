/*
 * Records a diet check-in and shows an existing one, switching on the FROM_TO extra. With FROM_TO
 * set to 1 the user picks photos, a meal section and a time. The photos are uploaded with the
 * form, and on success a custom group message announcing the check-in is sent through the IM SDK
 * before the screen closes. Any other value fetches the record named by the "id" extra and shows
 * it read-only with its comment thread, where the record's owner can post a question that is saved
 * on the server and then announced in the record's group. photoList is shared by every path; in
 * add mode it is kept ending with an empty-string placeholder that the grid draws as the add-photo
 * cell, and the camera subscriber, viewer result and upload all rely on that last slot.
 */
package com.midelin.healthmanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.example.http_lib.v2okhttp.tool.OkhttpUtil;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.CardPhotoGridViewAdapter;
import com.midelin.healthmanager.adapter.CommentListAdapter;
import com.midelin.healthmanager.adapter.MyCardImAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.customcamera.opencamera.CameraCardActivity;
import com.midelin.healthmanager.customcamera.opencamera.CameraEventModel;
import com.midelin.healthmanager.event.ClockInEvent;
import com.midelin.healthmanager.model.ClockInDetailsModel;
import com.midelin.healthmanager.model.DietDetailModel;
import com.midelin.healthmanager.model.FoodClockInModel;
import com.midelin.healthmanager.model.MealSectionModel;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.DialogUtils;
import com.midelin.healthmanager.utils.FileSizeUtil;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.InitPermissionUtil;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.QuitClockInDialog;
import com.midelin.healthmanager.view.dialog.SubmitCommentDialog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodClockInActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.rl_food_mealsection)
    RelativeLayout rlFoodMealsection;
    @BindView(R.id.rl_food_time)
    RelativeLayout rlFoodTime;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_food)
    ImageView ivFood;
    @BindView(R.id.tv_food_iv)
    TextView tvFoodIv;
    @BindView(R.id.iv_food_bt)
    ImageView ivFoodBt;
    @BindView(R.id.tv_food_mealsection)
    TextView tvFoodMealsection;
    @BindView(R.id.iv_food_mealsection_right)
    ImageView ivFoodMealsectionRight;
    @BindView(R.id.tv_food_mealsection1)
    TextView tvFoodMealsection1;
    @BindView(R.id.iv_food_mealsection_bt)
    ImageView ivFoodMealsectionBt;
    @BindView(R.id.tv_food_time)
    TextView tvFoodTime;
    @BindView(R.id.iv_food_time_right)
    ImageView ivFoodTimeRight;
    @BindView(R.id.tv_food_time1)
    TextView tvFoodTime1;
    @BindView(R.id.iv_food_time_bt)
    ImageView ivFoodTimeBt;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.gv_images)
    GridView gv_images;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    /**
     * In add mode this is the most recent camera path. In the detail modes it is first the
     * "img_url" extra and later the record's image_src, and tapping iv_food opens whatever it
     * holds.
     */
    private String img_path;//当前拍的照片
    /**
     * In add mode this holds local file paths followed by one "" placeholder. In detail mode it
     * holds full-size server URLs with no placeholder, filled by the detail response.
     */
    private ArrayList<String> photoList;//选中的照片
    /**
     * Rebuilt on every photo tap from photoList without the placeholder, then handed to the image
     * viewer.
     */
    private ArrayList<String> showList;//选中的照片显示
    /**
     * Mode from the FROM_TO extra, defaulting to 0: 1 is the editable add screen, while 2 and 3
     * are read-only detail layouts. Any value other than 1 triggers the detail fetch.
     */
    private int flag;
    /**
     * Wraps img_path and is reset whenever a new main photo path arrives.
     */
    private File img_file;
    /**
     * Group from the intent in add mode. It is sent Base64-encoded with the upload and used
     * unencoded as the target group of the check-in message.
     */
    private String group_id;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.comment_recycle)
    RecyclerView commentRecycle;
    @BindView(R.id.comment_edit)
    TextView commentEdit;
    @BindView(R.id.view_comment_line)
    View viewCommentLine;
    /**
     * When 1, filterList hides the comment entry view even for the record's owner.
     */
    private int isShow;
    private CommentListAdapter commentAdapter;
    /**
     * Record id from the intent, used by the detail fetch, the question request and the question
     * message payload.
     */
    private String id;
    /**
     * Group id taken from the detail response's team_info; question messages are sent here, not to
     * group_id.
     */
    private String groupid;
    /**
     * The "food_time" extra in detail mode, copied into the question message payload.
     */
    private String time;
    /**
     * cdate of the fetched record, used in question messages; the upload response's cdate goes
     * into cdate instead.
     */
    private String cDate;
    /**
     * The "food_type" extra, sent as answer_type in question messages.
     */
    private String foodType;
    private SubmitCommentDialog submitCommentDialog;
    private String cdate;
    private String img_url;
    private String strremark;
    /**
     * HH:mm chosen in the time picker; it becomes both start and end time of the upload and the
     * time in the check-in message.
     */
    private String eat_time;
    /**
     * The meal-section name picked in the dialog, not its type code; commit looks the code up in
     * typeList.
     */
    private String time_type;
    private List<String> webGetImageList;
    private CardPhotoGridViewAdapter cardPhotoGridViewAdapter;
    private LinearLayoutManager LayoutManager;
    /**
     * The record's start_time, reused as created_at of a question appended locally after sending.
     */
    private String createTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    private MyCardImAdapter myCardImAdapter;
    @BindView(R.id.recycleImageShow)
    RecyclerView recycleImageShow;
    /**
     * Id of the last comment with comment_type 1 seen by filterList, sent as from_user_id in
     * question messages.
     */
    private String from_user_id;
    /**
     * Name of that same commenter, used in the question message summary.
     */
    private String userName;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_comment_defult)
    TextView tvCommentDefult;

    /**
     * Intent key for the mode; callers put 1, 2 or 3 under it.
     */
    public static String FROM_TO = "from_to";
    /**
     * Set when a second tap lands within 200 ms of the first. The delayed thread reads it to
     * cancel the single-tap action, and the grid and camera button share it.
     */
    private boolean isDoubleClick;
    private QuitClockInDialog quitClockInDialog;

    /**
     * Meal-section names kept in the same order as typeList, so a picker index selects the same
     * entry in both lists.
     */
    private List<String> list = new ArrayList<>();
    private List<MealSectionModel.Data.MealSection> typeList = new ArrayList<>();
    /**
     * Time of a pending first tap, or 0 when none is pending. The delayed thread resets it to 0
     * after 200 ms, which ends the double-tap window.
     */
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    /**
     * Send attempts for the current check-in message, incremented and reset only by
     * createCustomMessage and its callback.
     */
    private int requestCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_clockin;
    }

    @Override
    protected void initView() {
        // initListener must run before the flag branch below, because it creates photoList, which
        // the detail response appends to.
        id = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra(FROM_TO, 0);
        isShow = getIntent().getIntExtra("isShow", 0);
        quitClockInDialog = new QuitClockInDialog(this, R.style.MyDialog, 4);
        webGetImageList = new ArrayList<>();
        showList = new ArrayList<>();
        initListener();
        recycleImageShow.setVisibility(View.GONE);
        gv_images.setVisibility(View.VISIBLE);
        // Detail modes swap the editable photo grid for a horizontal strip that is filled once the
        // record arrives.
        if (flag != 1) {
            time = getIntent().getStringExtra("food_time");
            foodType = getIntent().getStringExtra("food_type");
            LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recycleImageShow.setLayoutManager(LayoutManager);
            recycleImageShow.setVisibility(View.VISIBLE);
            gv_images.setVisibility(View.GONE);
            requeseClockInDetails();

        }
        commentAdapter = new CommentListAdapter(this);
        commentRecycle.setLayoutManager(new LinearLayoutManager(this));
        commentRecycle.setAdapter(commentAdapter);
        commentEdit.setOnClickListener(this);
        // Each grid cell is either a real photo or the trailing "" placeholder, and the two cases
        // open different screens.
        gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: " + photoList.toString());
                // Tapping the placeholder cell starts the camera flow, with a single-tap check so
                // a quick double tap does nothing.
                if (photoList.get(position).equals("")) {
                    // Trace: a first tap at t=1000 stores 1000. A second tap at t=1150 gives a gap
                    // of 150, under 200, so it flags a double tap and returns. When the thread
                    // wakes at 1200 it sees the flag and skips the camera.
                    if (firstClickTime > 0) {
                        secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime < 200) {
                            Log.e(TAG, "双击");
                            firstClickTime = 0;
                            isDoubleClick = true;
                            return;
                        }
                    }
                    //单击事件
                    firstClickTime = System.currentTimeMillis();
                    isDoubleClick = false;
                    // The 200 ms wait runs on a plain background thread so the UI thread is not
                    // blocked while a second tap may still arrive.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                firstClickTime = 0;
                                if (!isDoubleClick) {
                                    InitPermissionUtil.setOnPermissionsListener(new InitPermissionUtil.OnPermissionsListener() {
                                        @Override
                                        public void successPermission() {
                                            Intent intent = new Intent(FoodClockInActivity.this, CameraCardActivity.class);
                                            intent.putExtra("flag", 2);
                                            // Tells the camera how many photos may still be added
                                            // out of three. For example, two photos plus the
                                            // placeholder (size 3) gives 3 - 2 = 1.
                                            intent.putExtra("noSelect", 3 - (photoList.size() - 1));
                                            if (TimeUtil.isFastClick()) {
                                                startActivity(intent);
                                            }
                                            Log.e(TAG, "单击");
                                        }
                                    });
                                    InitPermissionUtil.initPermission(FoodClockInActivity.this);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Copies the real photos only, so the viewer never receives the placeholder.
                    showList.clear();
                    for (int i = 0; i < photoList.size(); i++) {
                        if (!photoList.get(i).equals("")) {
                            showList.add(photoList.get(i));
                        }
                    }

                    Intent intent = new Intent(FoodClockInActivity.this, ViewMultipleGraphsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("img_list", showList);
                    // Because the placeholder is always last, a photo's index in photoList equals
                    // its index in showList.
                    bundle.putInt("position", position);
                    bundle.putString("isDelete", "1");
                    intent.putExtras(bundle);
                    // Request code 33 is matched in onActivityResult, which rebuilds photoList
                    // from the viewer's result.
                    startActivityForResult(intent, 33);
                }
            }
        });


    }

    /**
     * Keeps comments of type 1 and type 2, which are the only types shown. The comment entry view
     * is shown only when the record belongs to the signed-in user.
     */
    private void filterList(List<DietDetailModel.Data.CommentData> list, String user_id, String user_name) {
        List<DietDetailModel.Data.CommentData> comment_data = new ArrayList<>();
        for (DietDetailModel.Data.CommentData commentData : list) {
            int comment_type = commentData.comment_type;
            if (1 == comment_type || 2 == comment_type) {
                comment_data.add(commentData);
            }
            // If several type 1 comments exist, the last one decides which reviewer name and id go
            // into question messages.
            if (1 == comment_type) {
                userName = commentData.comment_user_name;
                from_user_id = commentData.comment_user_id + "";
            }
        }
        if (comment_data.size() > 0) {
            commentAdapter.setList(comment_data, user_name);
            commentAdapter.notifyDataSetChanged();
            // Compares the record owner's id with the uid stored in shared preferences.
            if (TextUtils.equals(user_id, SharedPreferencesUtils.getInstance().getString("uid"))) {
                commentEdit.setVisibility(View.VISIBLE);
            } else {
                commentEdit.setVisibility(View.GONE);

            }
            tvCommentDefult.setVisibility(View.GONE);
        } else {
            commentEdit.setVisibility(View.GONE);
            tvCommentDefult.setVisibility(View.VISIBLE);

        }
        // Checked after the ownership test so that isShow == 1 always wins.
        if (isShow == 1) {
            commentEdit.setVisibility(View.GONE);
        }
    }

    /*
    * 获取打卡详情
    * */
    private void requeseClockInDetails() {
        // Fetches one record by id and fills the read-only layout, the photo strip and the comment
        // thread.
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("id", id);
        HttpImpl.get().url(Constant.CLOCK_IN_DETILES).request(new OkHttpBaseRequest(parames)).load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<ClockInDetailsModel>() {
                    @Override
                    public void onResponse(ClockInDetailsModel model) {
                        // Only error_code 0 with data is applied; otherwise the server message is
                        // toasted. A transport error is ignored silently.
                        if (model.error_code == 0 && model.data != null) {
                            tvFoodMealsection.setText(!TextUtils.isEmpty(model.data.time_type_lang) ? model.data.time_type_lang : "");
                            // start_time is parsed into a Date and then reformatted to show only
                            // the time of day.
                            tvFoodTime.setText(TimeUtil.returnTimeMinute(TimeUtil.stringToDate(model.data.start_time)));
                            // Question messages go to this group, so sendAnswerCustomMessage
                            // depends on this response having arrived.
                            groupid = model.data.team_info.im_group_id;
                            createTime = model.data.start_time;
                            if (model.data.comment_info != null && model.data.comment_info.size() > 0) {
                                filterList(model.data.comment_info, model.data.user_id, model.data.user_name);
                            } else {
                                commentEdit.setVisibility(View.GONE);
                                tvCommentDefult.setVisibility(View.VISIBLE);
                            }
                            // Replaces the intent's image so that tapping iv_food opens the
                            // record's own image.
                            img_path = model.data.image_src;
                            List<String> image_src_list = model.data.image_src_list;
                            // Appends to photoList, which is empty in detail mode because
                            // initListener adds the placeholder only when flag is 1.
                            photoList.addAll(image_src_list);
                            List<String> imgUrlList = model.data.image_src_list_thumbnail;
                            // The adapter gets the full-size list and the thumbnail list
                            // separately, matched by index.
                            myCardImAdapter = new MyCardImAdapter(photoList, imgUrlList, FoodClockInActivity.this);
                            recycleImageShow.setAdapter(myCardImAdapter);
                            cDate = model.data.cdate;
                            String remark = model.data.remark;
                            if (!TextUtils.isEmpty(remark)) {
                                llRemarks.setVisibility(View.VISIBLE);
                                etContent.setText(remark);
                            } else {
                                llRemarks.setVisibility(View.GONE);
                            }

                            tvName.setText(model.data.user_name);
                            try {
                                // A created_at that fails to parse is only logged and leaves the
                                // upload-time text unchanged.
                                tvCreatTime.setText("上传于 " + DateTimeUtil.getTimeFormatText2(DateUtils.parseServerTime(model.data.created_at, null)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GlideUtils.showHeadImg(FoodClockInActivity.this, imgHead, model.data.user_avatar);
                        } else {
                            ToastUtils.showShort(FoodClockInActivity.this, model.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

    }

    /**
     * Confirming the dialog discards the picked photos and closes the screen. No cancel handler is
     * set here.
     */
    private void showQuitDialog() {
        quitClockInDialog.show();
        quitClockInDialog.setOnButtonClickListener(new QuitClockInDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick(int status) {
                quitClockInDialog.dismiss();
                photoList.clear();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the add screen asks for confirmation before leaving, mirroring the back button in
        // onClick.
        if (flag == 1) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    /*
    * 提问
    * */
    private void requestFoodDetail(String comments) {

        // Posts the text as comment_type 2, the question type that filterList displays. Only a
        // successful response with data goes on to the group message, and a non-zero error_code is
        // ignored silently.
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("id", id);
        parames.put("comment_type", 2);
        parames.put("comments", comments);

        HttpImpl.postForm().url(Constant.DIED_COMMENT_DETAIL).request(new OkHttpBaseRequest(parames)).load(DefLoad.use(this))
                .build()
                .enqueue(new OkRequestCallback<DietDetailModel>() {
                    @Override
                    public void onResponse(DietDetailModel model) {
                        if (model.error_code == 0 && model.data != null) {
                            sendAnswerCustomMessage(comments);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(FoodClockInActivity.this, "网络异常，请稍后打卡");
                    }
                });

    }

    /*
     * 发送提问自定义消息
     * */
    private void sendAnswerCustomMessage(String comments) {
        // Builds a payload of the form {"type":"14","data":{...}} with the question and the
        // record's details. The summary text is what chat lists display for the message.
        try {
            JSONObject json = new JSONObject();
            JSONObject jsondata = new JSONObject();
            jsondata.put("answer", comments);
            jsondata.put("time", time);
            jsondata.put("cdate", cDate);
            jsondata.put("answer_type", foodType);
            jsondata.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
            jsondata.put("user_name", SharedPreferencesUtils.getInstance().getString("user_name"));
            // The reviewer found by filterList; it is null when the thread has no type 1 comment.
            jsondata.put("from_user_id", from_user_id);
            jsondata.put("id", id);
            jsondata.put("from_type", "11");
            json.put("type", "14");
            jsondata.put("group_id", groupid);

            json.put("data", jsondata);
            // When no reviewer name is known, the name part of the summary is left blank.
            String content = "[提问了" + (!TextUtils.isEmpty(userName) ? userName : "") + "的点评]";
            V2TIMMessage v2TIMMessage = MessageInfoUtil.buildCustomMessage(json.toString(), content).getTIMMessage();


            // The offline push extension is the JSON string literal of pushInfo, quotes included,
            // as bytes in the platform default charset.
            V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
            String pushInfo = "提问";
            Gson gson = new Gson();
            String jsonStringPush = gson.toJson(pushInfo);
            byte[] ext = jsonStringPush.getBytes();
            v2TIMOfflinePushInfo.setExt(ext);

            v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");

            // Sent with no one-to-one receiver, to the record's group, at priority 0, without
            // limiting delivery to online users.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupid, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    // The question is added to the adapter directly, so the thread updates without
                    // refetching the record.
                    DietDetailModel.Data.CommentData commentData = new DietDetailModel.Data.CommentData();
                    commentData.comment_type = 2;
                    commentData.comment_user_avatar = SharedPreferencesUtils.getInstance().getString("head_url");
                    commentData.comment_user_name = SharedPreferencesUtils.getInstance().getString("user_name");
                    commentData.created_at = createTime;
                    commentData.content = comments;
                    commentAdapter.addList(commentData);
                    // Lets other screens subscribed to ClockInEvent refresh.
                    EventBus.getDefault().post(new ClockInEvent());
                }

                @Override
                public void onError(int i, String s) {
                    ToastUtils.showShort(FoodClockInActivity.this, "网络异常,请稍后打卡");
                }

                @Override
                public void onProgress(int i) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the check-in form together with every photo except the trailing placeholder. If the
     * server accepts it, the group message is sent next.
     */
    private void requestFoodClockIn(String remark, String startTime, String endTime, final String time_type, String behavior_type, File imgfile) {
        HashMap<String, Object> parames = new HashMap<>();
        // Sized one short of photoList to skip the placeholder. For example, ["a.jpg","b.jpg",""]
        // gives two files.
        File[] files = new File[photoList.size() - 1];
        for (int i = 0; i < photoList.size() - 1; i++) {
            files[i] = new File(photoList.get(i));
            // The size is only logged and has no effect on the upload.
            String autoFileOrFilesSize = FileSizeUtil.getAutoFileOrFilesSize(files[i].getPath());
            Log.e(TAG, "requestFoodClockIn: 文件大小" + autoFileOrFilesSize);
        }

        try {
            // Builds today's date plus " " plus the chosen "HH:mm" plus ":00", turns it into a
            // timestamp and formats it back. For example, a time of 12:30 becomes today at
            // 12:30:00 in DateUtils' format.
            parames.put("start_time", DateUtils.stampToDate(DateUtils.dateToStamp(DateUtils.getDate() + " " + startTime + ":00")));
            parames.put("end_time", DateUtils.stampToDate(DateUtils.dateToStamp(DateUtils.getDate() + " " + endTime + ":00")));
            parames.put("time_type", time_type);
            parames.put("behavior_type", behavior_type);
            parames.put("remark", remark);
            parames.put("group_id", Base64Object.stringToBase64(group_id));
            // batch_id and pro_type come from values stored earlier in shared preferences under
            // these keys.
            parames.put("batch_id", SharedPreferencesUtils.getInstance().getString("GroupProSourceId"));
            parames.put("pro_type", SharedPreferencesUtils.getInstance().getString("GroupProNum"));
            HttpImpl.postForm().url(Constant.FOOD_CLOCK_IN).request(new OkHttpBaseRequest(parames)).load(DefLoad.use(this))
                    .build()
                    .enqueueUploadFile(files, new String[]{"diet_image[]"}, new OkRequestCallback<FoodClockInModel>() {
                                @Override
                                public void onResponse(FoodClockInModel model) {
                                    if (model.error_code == 0 && model.data != null) {
                                        cdate = model.data.cdate;
                                        img_url = model.data.image_src;
                                        strremark = model.data.remark;
                                        webGetImageList = model.data.image_src_list;
                                        // Passes the field time_type, which is the meal-section
                                        // name, instead of the parameter, which is the type code,
                                        // so the message summary shows the name. eat_time is
                                        // likewise the field.
                                        createCustomMessage(group_id, webGetImageList, img_url, strremark, cdate, eat_time, FoodClockInActivity.this.time_type, model.data.id, model.data.image_src_list_thumbnail);
                                    } else {
                                        ToastUtils.showShort(FoodClockInActivity.this, model.error_msg);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    ToastUtils.showShort(FoodClockInActivity.this, "网络异常,请稍后打卡");
                                }
                            }
                            , null);
        } catch (Exception e) {
            e.printStackTrace();
            OkhttpUtil.log("http", "请求失败:" + e.getMessage());
        }
    }

    /**
     * Announces a saved check-in to the group as a custom message of type "10", retrying after
     * failures, then closes the screen on success.
     */
    private void createCustomMessage(String group_id, List<String> img_urlList, String img_url, String strremark, String cdate, String eat_time, final String time_type, String id, final List<String> imgUrlList) {
        // Counts send attempts for this message. It goes back to zero on success or the third failure.
        requestCount++;
        String img_list = "";
        String img_listThumb = "";
        try {
            // Joins both lists with commas at matching indexes. For example, ["u1","u2"] becomes
            // "u1,u2" after the trailing comma is cut, and the thumbnail list is read at the same
            // indexes.
            for (int i = 0; i < img_urlList.size(); i++) {
                String str = img_urlList.get(i) + ",";
                String str2 = imgUrlList.get(i) + ",";
                img_list = img_list + str;
                img_listThumb = img_listThumb + str2;
            }
            // Removes the single trailing comma left by the loop.
            img_list = img_list.substring(0, img_list.length() - 1);
            img_listThumb = img_listThumb.substring(0, img_listThumb.length() - 1);
            JSONObject json = new JSONObject();
            JSONObject jsondata = new JSONObject();
            // Type "10" marks a check-in message, while question messages use "14".
            json.put("type", "10");

            jsondata.put("group_id", group_id);
            jsondata.put("img_url", img_url);
            jsondata.put("img_list", img_list);
            jsondata.put("remark", strremark);
            jsondata.put("cdate", cdate);
            jsondata.put("time", eat_time);
            jsondata.put("food_type", time_type);
            jsondata.put("id", id);
            jsondata.put("avatar", SharedPreferencesUtils.getInstance().getString("head_url"));
            jsondata.put("user_name", SharedPreferencesUtils.getInstance().getString("user_name"));
            jsondata.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
            jsondata.put("img_list_thumb", img_listThumb);
            json.put("data", jsondata);
            // The summary wraps the meal-section name. For example, a name "X" gives "[X打卡]".
            String content = "[" + time_type + "打卡]";
            V2TIMMessage v2TIMMessage = MessageInfoUtil.buildCustomMessage(json.toString(), content).getTIMMessage();

            V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
            String pushInfo = "打卡";
            Gson gson = new Gson();
            String jsonStringPush = gson.toJson(pushInfo);
            byte[] ext = jsonStringPush.getBytes();
            v2TIMOfflinePushInfo.setExt(ext);

            v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");

            // Same send settings as the question message, but targeting group_id from the intent.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, group_id, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    // Success clears the attempt counter, tells subscribers about the new check-in
                    // and closes the screen.
                    requestCount = 0;
                    EventBus.getDefault().post(new ClockInEvent());
                    finish();
                }

                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "创建打卡消息失败：" + i + "---" + s);
                    // 失败后最多重发三次
                    if (requestCount >= 3) {
                        requestCount = 0;
                        ToastUtils.showShort(FoodClockInActivity.this, "网络异常,请稍后打卡");
                    } else {
                        // Re-enters with the same arguments; the increment at the top of the
                        // method counts this attempt.
                        createCustomMessage(group_id, img_urlList, img_url, strremark, cdate, eat_time, time_type, id, imgUrlList);
                    }
                }

                @Override
                public void onProgress(int i) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the meal sections and opens a single-choice picker. No loading view is passed to the
     * request.
     */
    private void requestMealSection() {
        HashMap<String, Object> parames = new HashMap<>();
        HttpImpl.get().url(Constant.FOOD_MEAL_SECTION).request(new OkHttpBaseRequest(parames)).load(null).build().enqueue(new OkRequestCallback<MealSectionModel>() {
            @Override
            public void onResponse(MealSectionModel model) {
                if (model.error_code == 0 && model.data != null) {
                    // Both lists are cleared together so their indexes stay aligned.
                    typeList.clear();
                    list.clear();
                    typeList.addAll(model.data.list);
                    for (int i = 0; i < model.data.list.size(); i++) {
                        list.add(model.data.list.get(i).name);
                    }

                }
                // The picker opens even when error_code is non-zero, showing whatever names list
                // still holds from before, possibly none.
                DialogUtils.showSingleChooseDialog("餐段", 0, list, FoodClockInActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // Choosing from an empty picker fetches the sections again, which opens a
                        // new picker.
                        if (list.size() == 0 || list == null) {
                            requestMealSection();
                        } else {
                            String s = list.get(options1);
                            tvFoodMealsection.setText(s);
                            // Stores the display name; the commit handler turns it into the type
                            // code.
                            time_type = s;
                        }

                    }
                });
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(FoodClockInActivity.this, "网络异常，请稍后打卡");
            }
        });

    }

    /**
     * Sets up click handlers and the layout for the current flag. In add mode it also seeds
     * photoList from the intent.
     */
    private void initListener() {
        llBack.setOnClickListener(this);
        ivFood.setOnClickListener(this);
        // photoList is created here, so every other use depends on initView calling this method
        // first.
        photoList = new ArrayList<>();
        if (flag == 1) {
            ArrayList<String> imgList = getIntent().getStringArrayListExtra("photoList");
            img_path = getIntent().getStringExtra("iv_path");
            group_id = getIntent().getStringExtra("group_id");
            tvTitle.setText("添加打卡记录");
            rlFoodTime.setOnClickListener(FoodClockInActivity.this);
            rlFoodMealsection.setOnClickListener(FoodClockInActivity.this);
            btnCommit.setOnClickListener(this);
            llCamera.setOnClickListener(this);
            llComment.setVisibility(View.GONE);
            commentRecycle.setVisibility(View.GONE);
            viewCommentLine.setVisibility(View.GONE);
            rlUserinfo.setVisibility(View.GONE);

            // Builds the starting list in order: main photo, extra photos, then the placeholder.
            // For example, iv_path "p.jpg" and extras ["q.jpg"] give ["p.jpg","q.jpg",""].
            if (!TextUtils.isEmpty(img_path)) {
                photoList.add(img_path);
                img_file = new File(img_path);
            }
            if (imgList != null && imgList.size() > 0) {

                photoList.addAll(imgList);
            }
            photoList.add("");

            // The grid adapter receives the limit of three photos, the mode as a string and the
            // shared photoList itself.
            cardPhotoGridViewAdapter = new CardPhotoGridViewAdapter(3, flag + "", FoodClockInActivity.this, photoList, new CardPhotoGridViewAdapter.Callback() {
                @Override
                public void click(View v) {
                    // The tapped view's tag holds its position in photoList, and that entry is
                    // removed before the grid is redrawn.
                    int pos = (Integer) v.getTag();
                    Log.e(TAG, "click: dianji" + pos);
                    photoList.remove(pos);
                    cardPhotoGridViewAdapter.notifyDataSetChanged();
                }
            });
            gv_images.setAdapter(cardPhotoGridViewAdapter);
        } else if (flag == 2) {
            tvTitle.setText("饮食打卡详情");
            ivFoodBt.setVisibility(View.GONE);
            ivFoodMealsectionBt.setVisibility(View.GONE);
            llCamera.setVisibility(View.GONE);
            ivFoodTimeBt.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
            commentRecycle.setVisibility(View.VISIBLE);
            ivFoodMealsectionRight.setVisibility(View.INVISIBLE);
            rlUserinfo.setVisibility(View.VISIBLE);
            viewCommentLine.setVisibility(View.VISIBLE);
            img_path = getIntent().getStringExtra("img_url");
            ivFoodTimeRight.setVisibility(View.INVISIBLE);
            tvFoodTime.setText(getIntent().getStringExtra("food_time"));
            tvFoodMealsection.setText(getIntent().getStringExtra("food_type"));
            commentEdit.setVisibility(View.VISIBLE);
            // Makes the remark field display-only without disabling it.
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
            tvCommentDefult.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
        } else if (flag == 3) {
            tvTitle.setText("饮食打卡详情");
            ivFoodBt.setVisibility(View.GONE);
            ivFoodMealsectionBt.setVisibility(View.GONE);
            llCamera.setVisibility(View.GONE);
            ivFoodTimeBt.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
            ivFoodMealsectionRight.setVisibility(View.INVISIBLE);
            viewCommentLine.setVisibility(View.VISIBLE);
            ivFoodTimeRight.setVisibility(View.INVISIBLE);
            rlUserinfo.setVisibility(View.VISIBLE);
            commentRecycle.setVisibility(View.VISIBLE);

            img_path = getIntent().getStringExtra("img_url");
            tvFoodTime.setText(getIntent().getStringExtra("food_time"));
            tvFoodMealsection.setText(getIntent().getStringExtra("food_type"));
            commentEdit.setVisibility(View.VISIBLE);
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
            tvCommentDefult.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound right after the superclass setup, and EventBus registration lets
        // getPhotoPath receive camera results.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing the reference means the next tap on the comment view builds a fresh dialog.
     */
    private void dismissDialog() {
        if (submitCommentDialog != null) {
            submitCommentDialog.dismiss();
            submitCommentDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (flag == 1) {
                    showQuitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.rl_food_time:
                // Hides the keyboard so it does not cover the picker.
                showSoftInputFromWindow(etContent, false);
                DialogUtils.showTimeDialog(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // This local time shadows the field of the same name, so picking a time
                        // sets only eat_time and the label.
                        String time = AppStringUtils.dateToString(date, "HH:mm");
                        tvFoodTime.setText(time);
                        eat_time = time;
                    }
                }, "今日用餐时间");
                break;
            case R.id.rl_food_mealsection:
                showSoftInputFromWindow(etContent, false);
                requestMealSection();
                break;
            case R.id.btn_commit:
                // A list holding only the placeholder, such as [""], counts as having no photo.
                if ((photoList.size() <= 1 && photoList.get(0).equals("")) || photoList.size() <= 0) {
                    ToastUtils.showShort(FoodClockInActivity.this, "请添加照片");
                } else {
                    // "请选择" is the label's unpicked text; any other text counts as a choice.
                    if (tvFoodMealsection.getText().equals("请选择")) {
                        ToastUtils.showShort(FoodClockInActivity.this, "请选择用餐时段");
                    } else {
                        if (tvFoodTime.getText().equals("请选择")) {
                            ToastUtils.showShort(FoodClockInActivity.this, "请选择用餐时间");
                        } else {
                            String type = "";
                            // Maps the picked name to its type code. If several sections share a
                            // name the last one wins, and with no match the code stays "".
                            for (int i = 0; i < typeList.size(); i++) {
                                if (time_type.equals(typeList.get(i).name)) {
                                    type = typeList.get(i).type;
                                }
                            }
                            if (TimeUtil.isFastClick()) {
                                // The single chosen time is sent as both start and end, with
                                // behavior_type "2". The request goes out only when
                                // TimeUtil.isFastClick returns true.
                                requestFoodClockIn(etContent.getText().toString(), eat_time, eat_time, type, "2", img_file);
                            }
                        }
                    }
                }
                break;
            case R.id.iv_food:
                Intent intent = new Intent(this, ClockInFoodImageActivity.class);
                intent.putExtra("img_url", img_path);
                startActivity(intent);
                break;
            case R.id.comment_edit:
                // The dialog starts with the current text of the comment entry view.
                final String str = commentEdit.getText().toString();
                submitCommentDialog = new SubmitCommentDialog(this, R.style.MyDialog, str);
                submitCommentDialog.setOnButtonClickListener(new SubmitCommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void cancelButtonClick() {

                    }

                    @Override
                    public void okButtonClick(String text) {
                        // The dialog is closed before the request is made, so a failure only shows
                        // a toast.
                        dismissDialog();
                        requestFoodDetail(text);
                    }
                });
                submitCommentDialog.show();
                break;
            // Uses the same 200 ms single-tap check as the grid's placeholder, but sends the
            // camera no photo limit.
            case R.id.ll_camera:
                if (firstClickTime > 0) {
                    secondClickTime = System.currentTimeMillis();
                    if (secondClickTime - firstClickTime < 200) {
                        Log.e(TAG, "双击");
                        firstClickTime = 0;
                        isDoubleClick = true;
                        return;
                    }
                }
                //单击事件
                firstClickTime = System.currentTimeMillis();
                isDoubleClick = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            firstClickTime = 0;
                            if (!isDoubleClick) {
                                InitPermissionUtil.setOnPermissionsListener(new InitPermissionUtil.OnPermissionsListener() {
                                    @Override
                                    public void successPermission() {
                                        Intent intent1 = new Intent(FoodClockInActivity.this, CameraCardActivity.class);
                                        intent1.putExtra("flag", 2);
                                        if (TimeUtil.isFastClick()) {
                                            startActivity(intent1);
                                        }
                                        Log.e(TAG, "单击");
                                    }
                                });
                                InitPermissionUtil.initPermission(FoodClockInActivity.this);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * With isOpen true it makes the field focusable, focuses it and shows the keyboard. Otherwise
     * it hides the keyboard for the field's window and clears focus.
     */
    public void showSoftInputFromWindow(EditText editText, boolean isOpen) {
        if (isOpen) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获取焦点
            editText.requestFocus();
            //显示软键盘
            imm.showSoftInput(editText, 0);
        } else {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    /**
     * Runs on the main thread and appends the camera's photos to photoList. It then moves the
     * placeholder back to the end. For example, ["a",""] with a new path "b" becomes ["a","","b"],
     * then ["a","b"], then ["a","b",""].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoPath(CameraEventModel model) {
        img_path = model.getPath();
        ArrayList<String> photoList1 = model.getPhotoList();
        // The main image view shows the newest photo even though the grid also lists it.
        GlideUtils.showImg(this, ivFood, model.getPath());

        if (img_path != null && img_path != "") {
            photoList.add(img_path);
            img_file = new File(img_path);
        }
        if (photoList1 != null && photoList1.size() > 0) {
            photoList.addAll(photoList1);
        }
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).equals("")) {
                photoList.remove(i);
            }
        }
        photoList.add("");
        cardPhotoGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer returns the photos left after any deletions. They replace photoList entirely,
        // and the placeholder is appended again.
        if (requestCode == 33) {
            ArrayList<String> image_list = data.getStringArrayListExtra("image_list");
            photoList.clear();
            photoList.addAll(image_list);
            photoList.add("");
            Log.e(TAG, "onActivityResult: " + image_list.toString());
            cardPhotoGridViewAdapter.notifyDataSetChanged();
        }
    }
}
